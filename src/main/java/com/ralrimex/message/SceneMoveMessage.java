/*
 * Packs a 12-byte big-endian body in the opposite order to GameMessage: the long player id first,
 * then the int point.
 */
package com.ralrimex.message;

import com.net.core.packet.Packet;

import java.nio.ByteBuffer;

/** Asks the server to move the player to a point of the map. */
public class SceneMoveMessage extends Packet {
	public SceneMoveMessage(short id, long playerId, int point) {
		super(id, ByteBuffer.allocate(12).putLong(playerId).putInt(point).array());
	}
}
