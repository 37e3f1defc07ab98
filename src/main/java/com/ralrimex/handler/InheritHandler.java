/*
 * Applies the result of an equipment inherit request. The result is read as an int rather than a
 * byte; on 0 it reads the new level and then the equipment id, sets that level on the first
 * matching entry in GameState's equipment list and shows the success text, otherwise it reads
 * nothing more and shows the failure text. The loading view is not touched here.
 */
package com.ralrimex.handler;

import com.net.core.handler.PacketHandler;
import com.net.core.packet.Packet;
import com.net.io.reader.PacketReader;
import com.ralrimex.engine.SceneManager;
import com.ralrimex.game.GameState;
import com.ralrimex.game.data.Equipment;
import com.ralrimex.game.view.BackListener;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.main.mi.R;
import com.ralrimex.tools.Logger;

import org.apache.mina.core.session.IoSession;

public class InheritHandler implements PacketHandler {

	@Override
	public void handle(IoSession session, Packet packet) {
		PacketReader r = PacketReader.create(packet.getData());
		int inheritResult = r.readInt();//0成功
		Logger.log(getClass(), "inheritResult  "+inheritResult);
		if(inheritResult == 0){
			int level = r.readInt();
			int equipmentId = r.readInt();
			int size = GameState.getInstance().getEquipmentList().size();
			Equipment equipment;
			for (int i = 0; i < size; i++) {
				equipment = (Equipment)GameState.getInstance().getEquipmentList().get(i);
				// If no equipment has the id, nothing changes but the success dialog is still
				// shown.
				if(equipment.id == equipmentId){
					equipment.level = level;
					break;
				}
			}
			showDialog(SceneManager.getInstance().getContext().getString(R.string.xxtx_equipmentUpdate28));
		}else{
			showDialog(SceneManager.getInstance().getContext().getString(R.string.xxtx_equipmentUpdate29));
		}
	}
	private void showDialog(String message){
		GameDialog dialog = new GameDialog(5 , 0);
		dialog.setText(message);
		dialog.setListener(new BackListener() {
			
			@Override
			public boolean onMessage(short s, Object message) {
				
				return false;
			}
			
			@Override
			public boolean onBack() {
				
				return true;
			}
			
			@Override
			public void onAction() {
				
				
			}
		});
		SceneManager.getInstance().showView(dialog);
	}

}
