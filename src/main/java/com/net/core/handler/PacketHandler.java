/*
 * Callback that PacketDispatcher runs for each packet whose id it was registered under.
 */
package com.net.core.handler;

import com.net.core.packet.Packet;

import org.apache.mina.core.session.IoSession;

public interface PacketHandler {
	void handle(IoSession session, Packet packet);
}
