/*
 * Reads a result byte and logs it; on -1 it also reads and logs an error string, and nothing else
 * is done for any result.
 */
package com.ralrimex.handler;

import com.net.core.handler.PacketHandler;
import com.net.core.packet.Packet;
import com.net.io.reader.PacketReader;
import com.ralrimex.tools.Logger;

import org.apache.mina.core.session.IoSession;

public class ResultHandler implements PacketHandler {
	private byte result;
	@Override
	public void handle(IoSession session, Packet packet) {
		PacketReader r = PacketReader.create(packet.getData());
		
		result = r.readByte();
		Logger.log(getClass(), "result " + result);
		if(result == -1){
			Logger.log(getClass(), r.readString());
		}
		
	}

}
