/*
 * Holds one frame's short id and data bytes; getData returns the stored array itself.
 */
package com.net.core.packet;

public class Packet {
	private short id;
	private byte[] data;

	public Packet(short id, byte[] data) {
		this.id = id;
		this.data = data;
	}

	public short getId() {
		return id;
	}

	public byte[] getData() {
		return data;
	}
}
