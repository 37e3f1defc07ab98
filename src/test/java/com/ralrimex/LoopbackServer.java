/*
 * Listens through GameServer.listen on the given port, where 0 picks a free port. It remembers the
 * session of the game that connects and queues every packet it receives, so a test can take them
 * in order with next. connectGame points SceneManager at it with the same reply handlers the
 * activity uses.
 */
package com.ralrimex;

import com.net.core.packet.Packet;
import com.ralrimex.engine.SceneManager;
import com.ralrimex.handler.ReplyHandlers;
import com.ralrimex.server.GameServer;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A loopback peer, bound as the server stand-in binds, that keeps what it receives. */
public class LoopbackServer extends IoHandlerAdapter {
	/**
	 * volatile because sessionOpened runs on a MINA I/O thread while tests read it on their own
	 * thread.
	 */
	public volatile IoSession client;
	private BlockingQueue<Packet> received = new LinkedBlockingQueue<>();
	private NioSocketAcceptor acceptor;

	public LoopbackServer(int port) throws IOException {
		acceptor = GameServer.listen(this, port);
	}

	/** Connects the game to this server as the start does. */
	public LoopbackServer connectGame() {
		// The port actually bound, needed when 0 was given.
		int port = ((InetSocketAddress) acceptor.getLocalAddress()).getPort();
		// Blocks until the connect attempt finishes, so packets can be sent right after.
		SceneManager.getInstance().connect("127.0.0.1", port, ReplyHandlers.create())
				.awaitUninterruptibly();
		return this;
	}

	@Override
	public void sessionOpened(IoSession session) {
		client = session;
	}

	@Override
	public void messageReceived(IoSession session, Object message) {
		received.add((Packet) message);
	}

	public Packet next() throws InterruptedException {
		// Gives null when nothing arrives within five seconds.
		return received.poll(5, TimeUnit.SECONDS);
	}

	public void close() {
		// true makes dispose wait until the acceptor has shut down.
		acceptor.dispose(true);
	}
}
