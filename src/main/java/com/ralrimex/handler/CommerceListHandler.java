/*
 * Rebuilds the commerce record list from a server reply. Each record starts with a type int and a
 * time string, then type-specific fields that must be read in exactly the server's order, and is
 * formatted through string-resource templates into a CommerceInfo. When MenuCommerce is open its
 * infoList is emptied first and dataChanged is set after the loop; on a -1 result only an error
 * string is read and logged. The loading view is hidden on every path.
 */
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

public class CommerceListHandler implements PacketHandler {
	private byte result;
	@Override
	public void handle(IoSession session, Packet packet) {
		PacketReader r = PacketReader.create(packet.getData());
		result = r.readByte();

		if(result != -1){
			//更新显示
			MenuCommerce menu = null;
			// Clearing or creating the list here makes each reply replace the previous records
			// instead of appending to them.
			if(GameState.getInstance().getMenu("MenuCommerce") != null){
				menu = (MenuCommerce)GameState.getInstance().getMenu("MenuCommerce");
				if( menu.infoList != null ){
					menu.infoList.clear();
				}else{
					menu.infoList = new Vector();
				}
			}
			// Templates are fetched once per packet, and text_1 serves the money amount of both
			// type 1 and type 5. Each goes through String.format, so a specifier that does not fit
			// its argument (an int, a long or a String) throws IllegalFormatConversionException.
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
			// With a size of zero or less the loop is skipped, yet an open menu still ends up with
			// an empty list and dataChanged set.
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
				// A type outside 1 to 6 reads nothing past the time string and leaves text and
				// orderId at their defaults, but the entry is still added.
				switch(type){
				case 1:
					String roleName = "";
					int orderId = 0;
					long money = 0l;
					// Type 1 layout: role name, order id, long money.
					roleName = r.readString();
					Logger.log(getClass(), "-------roleName " + roleName);
					orderId = r.readInt();
					Logger.log(getClass(), "-------orderId " + orderId);
					money = r.readLong();
					Logger.log(getClass(), "-------money " + money);
					Logger.log(getClass(), String.format(text_0, roleName) + String.format(text_1, money));
					// E.g. roleName "Lin" and money 500 give format(text_0, "Lin") followed by
					// format(text_1, 500L).
					info.text = String.format(text_0, roleName) + String.format(text_1, money);
					info.orderId = orderId;
					break;
				case 2:
					int itemCount = 0;
					// Type 2 puts the count first, then the item name, with the order id last,
					// unlike type 3 below.
					itemCount = r.readInt();
					Logger.log(getClass(), "-------itemCount " + itemCount);
					String itemName = "";
					itemName = r.readString();
					Logger.log(getClass(), "-------itemName " + itemName);
					int orderId2 = 0;
					orderId2 = r.readInt();
					Logger.log(getClass(), "-------orderId " + orderId2);
					Logger.log(getClass(), String.format(text_2, itemCount) + String.format(text_3, itemName));
					info.text = String.format(text_2, itemCount) + String.format(text_3, itemName);
					info.orderId = orderId2;
					break;
				case 3:
					int orderId3 = 0;
					// Type 3 reads order id, count, then name, and formats with text_4 and text_5.
					orderId3 = r.readInt();
					Logger.log(getClass(), "-------orderId " + orderId3);
					int count = 0;
					count =r.readInt();
					Logger.log(getClass(), "-------count " + count);
					String name = "";
					name = r.readString();
					Logger.log(getClass(), "-------name " + name);
					Logger.log(getClass(), String.format(text_4, count) + String.format(text_5, name));
					info.text = String.format(text_4, count) + String.format(text_5, name);
					info.orderId = orderId3;
					break;
				case 4:
					String roleName4 = "";
					// Type 4 has the type 1 layout but uses text_6 and text_7.
					roleName4 = r.readString();
					Logger.log(getClass(), "-------rolename " + roleName4);
					int orderId4 = 0;
					orderId4 = r.readInt();
					Logger.log(getClass(), "-------orderId " + orderId4);
					long money4 = 0l;
					money4 = r.readLong();
					Logger.log(getClass(), "-------moneys " + money4);
					Logger.log(getClass(), String.format(text_6, roleName4) + String.format(text_7, money4));
					info.text = String.format(text_6, roleName4) + String.format(text_7, money4);
					info.orderId = orderId4;
					break;
				case 5:
					String roleName5 = "";
					// Type 5 reads role name, order id, long money, count and item name, and joins
					// four templates in that order.
					roleName5 = r.readString();
					Logger.log(getClass(), "-------roleNames " + roleName5);
					int orderId5 = 0;
					orderId5 = r.readInt();
					Logger.log(getClass(), "-------orderId " + orderId5);
					long money5 = 0l;
					money5 = r.readLong();
					Logger.log(getClass(), "-------mon " + money5);
					int count5 = 0;
					count5 = r.readInt();
					Logger.log(getClass(), "-------counts " + count5);
					String name5 = "";
					name5 = r.readString();
					Logger.log(getClass(), "-------names " + name5);
					Logger.log(getClass(), String.format(text_8, roleName5) + String.format(text_1, money5) + 
							String.format(text_9, count5) + String.format(text_10, name5));
					info.text = String.format(text_8, roleName5) + String.format(text_1, money5) + 
							String.format(text_9, count5) + String.format(text_10, name5);
					info.orderId = orderId5;
					break;
				case 6:
					String roleName6 = "";
					// Type 6 again has the type 1 layout, formatted with text_11 and text_12.
					roleName6 =r.readString();
					int orderId6 = 0;
					orderId6 = r.readInt();
					Logger.log(getClass(), "-------orderId " + orderId6);
					long money6 = 0l;
					money6 = r.readLong();
					Logger.log(getClass(), "-------mone " + money6);
					info.text = String.format(text_11, roleName6) + String.format(text_12, money6);
					info.orderId = orderId6;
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
			if(menu != null){
				// Set once after all entries are added, so the menu sees the finished list.
				menu.dataChanged = true;
			}
		}else{
			// Error path: only the message string follows the result byte.
			Logger.log(getClass(), r.readString());
		}
		// Runs on both paths, so the loading view closes whether or not the reply succeeded.
		SceneManager.getInstance().getLoadingView().hide();
	}

}
