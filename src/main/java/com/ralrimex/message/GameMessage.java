/*
 * Packs a 12-byte big-endian body: the int value, then the long player id, so value 3 and id 77
 * give 0,0,0,3 and then 0,...,0,77.
 */
package com.ralrimex.message;

import com.net.core.packet.Packet;

import java.nio.ByteBuffer;

/** A value and the player id. */
public class GameMessage extends Packet {
	public GameMessage(short id, int value, long playerId) {
		super(id, ByteBuffer.allocate(12).putInt(value).putLong(playerId).array());
	}
}
