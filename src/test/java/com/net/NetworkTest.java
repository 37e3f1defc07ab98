/*
 * Checks the packet codec and the live connection. One test encodes a packet and feeds its frame
 * to the decoder in two pieces. The other sends a GameMessage to a LoopbackServer, then has that
 * server reply, and waits for the reply's dialog from the registered handlers.
 */
package com.net;

import static com.ralrimex.Play.*;
import static org.junit.Assert.*;

import com.net.core.packet.Packet;
import com.ralrimex.LoopbackServer;
import com.ralrimex.engine.SceneManager;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.message.GameMessage;
import com.ralrimex.server.GameServer;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.DefaultTransportMetadata;
import org.apache.mina.core.session.IoSessionConfig;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.SocketAddress;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
	@Test
	public void frameSplitAcrossTwoReadsDecodesWhole() throws Exception {
		ProtocolCodecSession session = new ProtocolCodecSession();
		// a stream transport, where frames may come in pieces
		session.setTransportMetadata(new DefaultTransportMetadata("test", "stream", false, true,
				SocketAddress.class, IoSessionConfig.class, Object.class));
		PacketCodecFactory codec = new PacketCodecFactory();
		codec.getEncoder(session).encode(session, new Packet((short) 1207, new byte[] { 1, 2, 3 }),
				session.getEncoderOutput());
		IoBuffer frame = (IoBuffer) session.getEncoderOutputQueue().poll();
		// Nine bytes for a three-byte body, so the frame adds six bytes for the id and framing.
		assertEquals(9, frame.remaining());
		// This first piece is short of the whole frame, so the decoder must hold it and give no
		// packet yet.
		IoBuffer first = IoBuffer.wrap(Arrays.copyOfRange(frame.array(), 0, 7));
		codec.getDecoder(session).decode(session, first, session.getDecoderOutput());
		assertTrue(session.getDecoderOutputQueue().isEmpty());
		IoBuffer rest = IoBuffer.wrap(Arrays.copyOfRange(frame.array(), 7, 9));
		// The last two bytes complete the frame, and the decoder joins them with the held bytes
		// into one packet.
		codec.getDecoder(session).decode(session, rest, session.getDecoderOutput());
		Packet packet = (Packet) session.getDecoderOutputQueue().poll();
		assertEquals(1207, packet.getId());
		assertArrayEquals(new byte[] { 1, 2, 3 }, packet.getData());
	}

	@Test
	public void gameAndServerTalkOverLoopback() throws Exception {
		newGame();
		LoopbackServer server = new LoopbackServer(0).connectGame();
		try {
			SceneManager.getInstance().sendMessage(new GameMessage((short) 1350, 3, 77));
			Packet sent = server.next();
			assertEquals(1350, sent.getId());
			// Value 3 as four bytes, then id 77 as eight.
			assertArrayEquals(new byte[] { 0, 0, 0, 3, 0, 0, 0, 0, 0, 0, 0, 77 }, sent.getData());
			// Reply 1208 with status byte 0 and two ints comes back over the socket
			// asynchronously, so the test polls for its effect.
			server.client.write(GameServer.parse("1208 b:0 i:1 i:2"));
			// Up to 100 waits of 50 ms, about five seconds.
			for (int i = 0; i < 100 && top() == null; i++)
				Thread.sleep(50);
			assertTrue(top() instanceof GameDialog);
		} finally {
			// Closing in finally stops the acceptor even when an assertion fails.
			server.close();
		}
	}
}
