/*
 * Handles the friend-deletion reply. A -1 result reads and logs an error string; a 0 result reads
 * a type int, then either removes the confirmed friend from GameState's friend list and flags
 * MenuFriend, or, for type 1, reads the id and name of a player who deleted the local player and
 * shows a dialog. Other results read nothing more, and the loading view is hidden in every case.
 */
package com.ralrimex.handler;

import com.net.core.handler.PacketHandler;
import com.net.core.packet.Packet;
import com.net.io.reader.PacketReader;
import com.ralrimex.engine.SceneManager;
import com.ralrimex.game.GameState;
import com.ralrimex.game.data.FriendInfo;
import com.ralrimex.game.view.BackListener;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.game.view.MenuFriend;
import com.ralrimex.main.mi.R;
import com.ralrimex.tools.Logger;

import org.apache.mina.core.session.IoSession;

public class FriendDeleteHandler implements PacketHandler {
	private byte result;
	private String errorMessage = "";
	long playerId;
	private String playerName;
	@Override
	public void handle(IoSession session, Packet packet) {
		PacketReader r = PacketReader.create(packet.getData());
		
		Logger.log(getClass(), "3333");
		result = r.readByte();
		if(result == -1){
			//错误信息
			errorMessage = r.readString();
			Logger.log(getClass(), errorMessage);
		}else if(result == 0){
			Logger.log(getClass(), "4444");
			
			int type = 0;
			type = r.readInt();
			// Every type other than 1 is treated as confirming the local player's own deletion of
			// a friend.
			if(1 != type){
				playerId = r.readLong();//将要被删除玩家id
				int size = GameState.getInstance().getFriendList().size();
				FriendInfo friend = null;
				// Caching the size holds because the loop breaks right after removing; only the
				// first entry with the id and state 0 goes, and entries with another state stay.
				for (int i = 0; i < size; i++) {
					friend = (FriendInfo)GameState.getInstance().getFriendList().get(i);
					if(friend.id == playerId && friend.state == 0){
						GameState.getInstance().getFriendList().remove(i);
						break;
					}
				}
				if(GameState.getInstance().getMenu("MenuFriend") != null){//好友界面存在
					MenuFriend menu = (MenuFriend)GameState.getInstance().getMenu("MenuFriend");
					menu.dataChanged = true;
				}
			}else{
				Logger.log(getClass(), "xx将你删除");
				playerId = r.readLong();//删除自己好友的玩家id
				playerName = r.readString();//好友姓名
				Logger.log(getClass(), "玩家id"+ playerId);
				Logger.log(getClass(), "玩家姓名"+ playerName);
				String message = SceneManager.getInstance().getContext().getString(R.string.xxtx_deletePlayer);
				// This branch leaves the friend list untouched and only reports through the
				// dialog.
				message = String.format(message, playerName);
				showDialog(message);
			}
		}
		SceneManager.getInstance().getLoadingView().hide();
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
