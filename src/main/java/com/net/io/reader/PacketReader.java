/*
 * Wraps a packet's data in a ByteBuffer and reads values in order, each call moving the position
 * on; reading past the end throws BufferUnderflowException.
 */
package com.net.io.reader;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** Reads a packet's data, big-endian; a string is an unsigned short byte count then UTF-8. */
public class PacketReader {
	private ByteBuffer buffer;

	public static PacketReader create(byte[] data) {
		PacketReader reader = new PacketReader();
		reader.buffer = ByteBuffer.wrap(data);
		return reader;
	}

	public byte readByte() {
		return buffer.get();
	}

	public int readInt() {
		return buffer.getInt();
	}

	public long readLong() {
		return buffer.getLong();
	}

	public String readString() {
		// The & 0xffff reads the prefix as unsigned, so a prefix of 0xffff means 65535 bytes
		// rather than -1.
		byte[] bytes = new byte[buffer.getShort() & 0xffff];
		buffer.get(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
