// Stand-in for the game server, for trying the client on this machine. It prints every packet it
// receives and sends each line typed on its input as one packet: ID then fields b:N (byte), i:N
// (int), l:N (long) and s:TEXT (string), e.g. "1208 b:0 i:100 i:5". It answers nothing by itself.
package com.ralrimex.server;

import com.net.PacketCodecFactory;
import com.net.core.packet.Packet;

import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class GameServer extends IoHandlerAdapter {
	private IoSession client;

	@Override
	public void sessionOpened(IoSession session) {
		client = session;
		System.out.println("client connected: " + session.getRemoteAddress());
	}

	@Override
	public void messageReceived(IoSession session, Object message) {
		Packet packet = (Packet) message;
		System.out.println("received " + packet.getId() + " " + Arrays.toString(packet.getData()));
	}

	public static Packet parse(String line) throws IOException {
		String[] fields = line.trim().split(" (?=[bils]:)");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (int i = 1; i < fields.length; i++) {
			String value = fields[i].substring(2);
			switch (fields[i].charAt(0)) {
			case 'b':
				out.writeByte(Integer.parseInt(value));
				break;
			case 'i':
				out.writeInt(Integer.parseInt(value));
				break;
			case 'l':
				out.writeLong(Long.parseLong(value));
				break;
			case 's':
				byte[] text = value.getBytes(StandardCharsets.UTF_8);
				out.writeShort(text.length);
				out.write(text);
				break;
			}
		}
		return new Packet(Short.parseShort(fields[0]), bytes.toByteArray());
	}

	/** Accepts the game on this machine's port, with the game's codec. */
	public static NioSocketAcceptor listen(IoHandler handler, int port) throws IOException {
		NioSocketAcceptor acceptor = new NioSocketAcceptor();
		acceptor.getFilterChain().addLast("codec",
				new ProtocolCodecFilter(new PacketCodecFactory()));
		acceptor.setReuseAddress(true);
		acceptor.setHandler(handler);
		acceptor.bind(new InetSocketAddress("127.0.0.1", port));
		return acceptor;
	}

	/** args[0]: the port, server_port of res/values/strings.xml. */
	public static void main(String[] args) throws IOException {
		GameServer server = new GameServer();
		listen(server, Integer.parseInt(args[0]));
		System.out.println("game server stand-in on port " + args[0]);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in,
				StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			if (line.trim().isEmpty())
				continue;
			try {
				Packet packet = parse(line);
				if (server.client == null)
					System.out.println("no client yet");
				else
					server.client.write(packet);
			} catch (RuntimeException e) {
				System.out.println("not a packet: " + e);
			}
		}
	}
}
