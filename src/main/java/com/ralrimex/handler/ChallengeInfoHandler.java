/*
 * Applies the server's challenge start-floor reply: after a result byte other than -1 it reads
 * seven ints in a fixed order, copies the first five into the open MenuChallenge's floors array,
 * sets the count of the rewarded item in GameState and queues a reward notice. On -1 nothing more
 * is read.
 */
package com.ralrimex.handler;

import com.net.core.handler.PacketHandler;
import com.net.core.packet.Packet;
import com.net.io.reader.PacketReader;
import com.ralrimex.engine.SceneManager;
import com.ralrimex.game.GameState;
import com.ralrimex.game.data.Item;
import com.ralrimex.game.data.Notice;
import com.ralrimex.game.view.MenuChallenge;
import com.ralrimex.main.mi.R;

import org.apache.mina.core.session.IoSession;

/**
 * 极限挑战，起始层数协议接收处理
 */

public class ChallengeInfoHandler implements PacketHandler {
	private int result;
	@Override
	public void handle(IoSession session, Packet packet) {
		PacketReader r = PacketReader.create(packet.getData());
		result = r.readByte();
		if(result != -1){
			String rewardPrefix = SceneManager.getInstance().getContext().getString(R.string.xxtx_menu_game_get);
			int level = r.readInt();
			int gem = r.readInt();
			int medicine = r.readInt();
			int money = r.readInt();
			int diamond = r.readInt();
			//ID
			int itemId = r.readInt();
			//数量
			int count = r.readInt();
			
			//更新数据
			if(GameState.getInstance().getMenu("MenuChallenge") != null){//极限挑战菜单存在
				MenuChallenge challenge = (MenuChallenge)GameState.getInstance().getMenu("MenuChallenge");
				// Indexes 0 to 4 follow the read order: level, gem, medicine, money, diamond.
				challenge.floors[0] = level;
				challenge.floors[1] = gem;
				challenge.floors[2] = medicine;
				challenge.floors[3] = money;
				challenge.floors[4] = diamond;
			}
			// getItem's result is used without a null check, so itemId must name an item GameState
			// knows.
			Item item = GameState.getInstance().getItem(itemId);
			item.count = count;
			
			Notice entry = new Notice();
			// E.g. item name Herb with count 3 gives the prefix followed by "Herb x 3".
			entry.text = rewardPrefix + item.name + " x " +item.count ;
			GameState.getInstance().getNoticeList().add(entry);
		}
		
	}

}
