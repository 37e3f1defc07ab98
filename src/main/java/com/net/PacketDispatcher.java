/*
 * Routes each decoded Packet to the PacketHandler that register stored under its id.
 */
package com.net;

import com.net.core.handler.PacketHandler;
import com.net.core.packet.Packet;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

import java.util.Hashtable;

/**
 * Calls the handler registered for each received packet's id; other ids are dropped.
 */
public class PacketDispatcher extends IoHandlerAdapter {
	private Hashtable handlers = new Hashtable();

	public void register(int id, PacketHandler handler) {
		// The key is boxed as Short so it equals the boxed short that messageReceived looks up;
		// registering the same id again replaces the handler.
		handlers.put((short) id, handler);
	}

	@Override
	public void messageReceived(IoSession session, Object message) {
		Packet packet = (Packet) message;
		PacketHandler handler = (PacketHandler) handlers.get(packet.getId());
		if (handler != null)
			handler.handle(session, packet);
	}
}
