/*
 * Handles a relation-change reply for a friend entry. On -1 it reads and logs an error string; on
 * 0 it reads two ints, of which only the first is used, then a player id. If that first int is 1
 * it also reads a name and shows a dialog built from the xxtx_deleteMaster template; in both
 * branches the matching friend entry's state is reset to 0 and MenuFriend is flagged. The loading
 * view is hidden on every path.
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

public class FriendRelationHandler implements PacketHandler {
    private byte result;
    private String message = "";
    private long playerId;
    private String playerName;
    /**
     * Holds the friend list size as the current loop bound and has no other use.
     */
    private int memberCount;
	
	@Override
	public void handle(IoSession session, Packet packet) {
		PacketReader r = PacketReader.create(packet.getData());
		result = r.readByte();
		if(result == -1){
			message = r.readString();
			Logger.log(getClass(), message);
		}else if(result == 0){
			int isTeacher = 0;
			isTeacher = r.readInt();
			// Read and discarded; it must stay so the following long lines up with the player id.
			r.readInt();
			if(1 == isTeacher){
				playerId = r.readLong();
				playerName = r.readString();
				Logger.log(getClass(), "请求添加好友的玩家id" + playerId);
				Logger.log(getClass(), "请求添加好友的玩家姓名" + playerName);
				message = SceneManager.getInstance().getContext().getString(R.string.xxtx_deleteMaster);
				message = String.format(message, playerName);
				showDialog(message);
				memberCount = GameState.getInstance().getFriendList().size();
				for (int i = 0; i < memberCount; i++) {
					// Only the first entry with this id whose state is not 5 is reset, e.g.
					// entries [id 7 state 5, id 7 state 2] leave the first alone and set the
					// second to 0. State 0 is what FriendDeleteHandler requires before it removes
					// an entry.
					if(((FriendInfo)GameState.getInstance().getFriendList().get(i)).id == playerId && ((FriendInfo)GameState.getInstance().getFriendList().get(i)).state != 5){
						((FriendInfo)GameState.getInstance().getFriendList().get(i)).state = 0;
						break;
					}
				}
				MenuFriend menuFriend = (MenuFriend)GameState.getInstance().getMenu("MenuFriend");
				if(menuFriend != null){//好友界面存在
					menuFriend.dataChanged = true;
				}
			}else{
				// Any value other than 1 takes this branch, which reads no name and shows no
				// dialog.
				playerId = r.readLong();//解除师徒关系玩家id
				Logger.log(getClass(), "发送解除师徒关系成功");
				memberCount = GameState.getInstance().getFriendList().size();
				for (int i = 0; i < memberCount; i++) {
					if(((FriendInfo)GameState.getInstance().getFriendList().get(i)).id == playerId && ((FriendInfo)GameState.getInstance().getFriendList().get(i)).state != 5){
						((FriendInfo)GameState.getInstance().getFriendList().get(i)).state = 0;
						break;
					}
				}
				MenuFriend menuFriend = (MenuFriend)GameState.getInstance().getMenu("MenuFriend");
				if(menuFriend != null){//好友界面存在
					menuFriend.dataChanged = true;
				}
			}
		}
		SceneManager.getInstance().getLoadingView().hide();
	}
	private void showDialog(String message){
		GameDialog dialog = new GameDialog(5 ,0);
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
