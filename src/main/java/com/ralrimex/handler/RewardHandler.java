/*
 * On a result byte other than -1, reads two ints and shows them in a dialog through the
 * xxtx_getReward template; on -1 nothing more is read or shown.
 */
package com.ralrimex.handler;

import com.net.core.handler.PacketHandler;
import com.net.core.packet.Packet;
import com.net.io.reader.PacketReader;
import com.ralrimex.engine.SceneManager;
import com.ralrimex.game.view.BackListener;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.main.mi.R;

import org.apache.mina.core.session.IoSession;

/**
 * 领取奖励成功
 *
 */
public class RewardHandler implements PacketHandler {
	private int result;
	@Override
	public void handle(IoSession session, Packet packet) {
		PacketReader r = PacketReader.create(packet.getData());
		result = r.readByte();
		
		//成功
		if(result != -1){
			int item1 = r.readInt();
			int item2 = r.readInt();
			// The template must take two integer arguments; e.g. 100 and 5 give format(template,
			// 100, 5), and a specifier such as %f would throw.
			String message = String.format(SceneManager.getInstance().getContext().getString(R.string.xxtx_getReward), item1, item2);
			showDialog(message);
		}
		
	}
	
	/**
	 * 显示对话框
	 */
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
