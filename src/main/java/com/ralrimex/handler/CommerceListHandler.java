package com.ralrimex.handler;

import com.net.core.handler.PacketHandler;
import com.net.core.packet.Packet;
import com.net.io.reader.PacketReader;
import com.ralrimex.engine.SceneManager;
import com.ralrimex.game.GameState;
import com.ralrimex.game.data.CommerceInfo;
import com.ralrimex.game.view.MenuCommerce;
import com.ralrimex.main.mi.R;
import com.ralrimex.tools.Logger;

import org.apache.mina.core.session.IoSession;

import java.util.Vector;

/**
 * Rebuilds the commerce info list from the reply and flags the menu once every entry is added.
 */
public class CommerceListHandler implements PacketHandler {
	private byte result;
	@Override
	public void handle(IoSession session, Packet packet) {
		PacketReader r = PacketReader.create(packet.getData());
		result = r.readByte();

		// A result of -1 carries only an error string, which is logged.
		if(result != -1){
			//更新显示
			MenuCommerce menu = null;
			if(GameState.getInstance().getMenu("MenuCommerce") != null){
				menu = (MenuCommerce)GameState.getInstance().getMenu("MenuCommerce");
				// Old entries are cleared first, so the list holds this reply only.
				if( menu.infoList != null ){
					menu.infoList.clear();
				}else{
					menu.infoList = new Vector();
				}
			}
			String text_0 = SceneManager.getInstance().getContext().getString(R.string.xxtx_commerce_info);
			String text_1 = SceneManager.getInstance().getContext().getString(R.string.xxtx_commerce_info1);
			String text_2 = SceneManager.getInstance().getContext().getString(R.string.xxtx_commerce_info2);
			String text_3 = SceneManager.getInstance().getContext().getString(R.string.xxtx_commerce_info3);
			String text_4 = SceneManager.getInstance().getContext().getString(R.string.xxtx_commerce_info4);
			String text_5 = SceneManager.getInstance().getContext().getString(R.string.xxtx_commerce_info5);
			String text_6 = SceneManager.getInstance().getContext().getString(R.string.xxtx_commerce_info6);
			String text_7 = SceneManager.getInstance().getContext().getString(R.string.xxtx_commerce_info7);
			String text_8 = SceneManager.getInstance().getContext().getString(R.string.xxtx_commerce_info8);
			String text_9 = SceneManager.getInstance().getContext().getString(R.string.xxtx_commerce_info9);
			String text_10 = SceneManager.getInstance().getContext().getString(R.string.xxtx_commerce_info10);
			String text_11 = SceneManager.getInstance().getContext().getString(R.string.xxtx_commerce_info11);
			String text_12 = SceneManager.getInstance().getContext().getString(R.string.xxtx_commerce_info12);
			String strTime = "";
			int type = 0;
			// size entries follow; each starts with an int type and a time string, then fields
			// that depend on the type.
			int size = r.readInt();
			Logger.log(getClass(), "-------size" + size);
			for(int i = 0; i < size; i++){
				//创建信息条目
				CommerceInfo info = new CommerceInfo();
				type = r.readInt();
				Logger.log(getClass(), "-------type " + type);
				strTime = r.readString();
				Logger.log(getClass(), "-------strTime " + strTime);
				info.time = strTime;
				// Field order per type must match the reply exactly: 1 string, int, long; 2 int,
				// string, int; 3 int, int, string; 4 string, int, long; 5 string, int, long, int,
				// string; 6 string, int, long. Any other type reads no further fields and leaves
				// text unset.
				switch(type){
				case 1:
					String orderName = "";
					int orderId = 0;
					long money = 0l;
					orderName = r.readString();
					Logger.log(getClass(), "-------roleName " + orderName);
					orderId = r.readInt();
					Logger.log(getClass(), "-------orderId " + orderId);
					money = r.readLong();
					Logger.log(getClass(), "-------money " + money);
					Logger.log(getClass(), String.format(text_0, orderName) + String.format(text_1, money));
					// The role name fills text_0 and the money fills text_1, e.g. money 500 is the
					// single argument of text_1.
					info.text = String.format(text_0, orderName) + String.format(text_1, money);
					info.orderId = orderId;
					break;
				case 2:
					int itemCount = 0;
					itemCount = r.readInt();
					Logger.log(getClass(), "-------itemCount " + itemCount);
					String itemName = "";
					itemName = r.readString();
					Logger.log(getClass(), "-------itemName " + itemName);
					int orderId1 = 0;
					orderId1 = r.readInt();
					Logger.log(getClass(), "-------orderId " + orderId1);
					Logger.log(getClass(), String.format(text_2, itemCount) + String.format(text_3, itemName));
					info.text = String.format(text_2, itemCount) + String.format(text_3, itemName);
					info.orderId = orderId1;
					break;
				case 3:
					int tSize = 0;
					// In type 3 the first int becomes the order id and the count comes second.
					tSize = r.readInt();
					Logger.log(getClass(), "-------orderId " + tSize);
					int count = 0;
					count =r.readInt();
					Logger.log(getClass(), "-------count " + count);
					String name = "";
					name = r.readString();
					Logger.log(getClass(), "-------name " + name);
					Logger.log(getClass(), String.format(text_4, count) + String.format(text_5, name));
					info.text = String.format(text_4, count) + String.format(text_5, name);
					info.orderId = tSize;
					break;
				case 4:
					String rolename = "";
					rolename = r.readString();
					Logger.log(getClass(), "-------rolename " + rolename);
					int orderr = 0;
					orderr = r.readInt();
					Logger.log(getClass(), "-------orderId " + orderr);
					long moneys = 0l;
					moneys = r.readLong();
					Logger.log(getClass(), "-------moneys " + moneys);
					Logger.log(getClass(), String.format(text_6, rolename) + String.format(text_7, moneys));
					info.text = String.format(text_6, rolename) + String.format(text_7, moneys);
					info.orderId = orderr;
					break;
				case 5:
					String rolenames = "";
					rolenames = r.readString();
					Logger.log(getClass(), "-------roleNames " + rolenames);
					int obrderId = 0;
					obrderId = r.readInt();
					Logger.log(getClass(), "-------orderId " + obrderId);
					long mon = 0l;
					mon = r.readLong();
					Logger.log(getClass(), "-------mon " + mon);
					int counts = 0;
					counts = r.readInt();
					Logger.log(getClass(), "-------counts " + counts);
					String names = "";
					names = r.readString();
					Logger.log(getClass(), "-------names " + names);
					Logger.log(getClass(), String.format(text_8, rolenames) + String.format(text_1, mon) + 
							String.format(text_9, counts) + String.format(text_10, names));
					// Type 5 reuses text_1 for the money part, between the text_8 and text_9
					// parts.
					info.text = String.format(text_8, rolenames) + String.format(text_1, mon) + 
							String.format(text_9, counts) + String.format(text_10, names);
					info.orderId = obrderId;
					break;
				case 6:
					String roleName = "";
					roleName =r.readString();
					int orderRD = 0;
					orderRD = r.readInt();
					Logger.log(getClass(), "-------orderId " + orderRD);
					long mone = 0l;
					mone = r.readLong();
					Logger.log(getClass(), "-------mone " + mone);
					info.text = String.format(text_11, roleName) + String.format(text_12, mone);
					info.orderId = orderRD;
					break;
				}
				Logger.log(getClass(),"0000000-1-"+i);
				// Entries go into the menu found above; with MenuCommerce closed they are read and
				// dropped.
				if(menu != null){
					menu.infoList.add(info);
				}
				Logger.log(getClass(),"0000000-2-"+i);
			}		
			Logger.log(getClass(),"0000000-3-");
			// Set only after the loop, so the menu sees the whole list at once.
			if(menu != null){
				menu.dataChanged = true;
			}
		}else{
			Logger.log(getClass(), r.readString());
		}
		// The loading view is hidden for both success and error replies.
		SceneManager.getInstance().getLoadingView().hide();
	}

}
