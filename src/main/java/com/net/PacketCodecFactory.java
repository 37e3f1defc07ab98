/*
 * Turns Packet objects into framed bytes for MINA and back again. The encoder writes one buffer
 * per packet. The decoder is fed by CumulativeProtocolDecoder and returns false until the buffered
 * bytes hold a full header and body, so a partial frame waits for more input. One encoder and one
 * decoder instance are handed to every session.
 */
package com.net;

import com.net.core.packet.Packet;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * Frames on the wire: short id, int data length, data.
 */
public class PacketCodecFactory implements ProtocolCodecFactory {
	private final ProtocolEncoder encoder = new ProtocolEncoderAdapter() {
		@Override
		public void encode(IoSession session, Object message, ProtocolEncoderOutput out) {
			Packet packet = (Packet) message;
			// 6 is the header, 2 bytes of id plus 4 of length; for example, 10 data bytes give a
			// 16-byte buffer.
			IoBuffer buffer = IoBuffer.allocate(6 + packet.getData().length);
			buffer.putShort(packet.getId());
			buffer.putInt(packet.getData().length);
			buffer.put(packet.getData());
			// flip sets the limit to the bytes written and the position to 0, so the write sends
			// exactly the frame.
			buffer.flip();
			out.write(buffer);
		}
	};

	/** Keeps what has come until a whole frame is there. */
	private final ProtocolDecoder decoder = new CumulativeProtocolDecoder() {
		@Override
		protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) {
			if (in.remaining() < 6)
				return false;
			int start = in.position();
			short id = in.getShort();
			int length = in.getInt();
			if (in.remaining() < length) {
				// Rewinds to the header so that the next call, after more bytes arrive, reads the
				// same id and length again.
				in.position(start);
				return false;
			}
			byte[] data = new byte[length];
			in.get(data);
			out.write(new Packet(id, data));
			// Returning true lets the cumulative decoder call again for another frame left in the
			// same buffer.
			return true;
		}
	};

	@Override
	public ProtocolEncoder getEncoder(IoSession session) {
		return encoder;
	}

	@Override
	public ProtocolDecoder getDecoder(IoSession session) {
		return decoder;
	}
}
