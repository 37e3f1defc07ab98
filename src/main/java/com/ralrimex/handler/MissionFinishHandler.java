/*
 * Marks a mission finished from the server reply: unless the result byte is -1 it reads the
 * mission id and a buy count, sets state 2 and buyCount on the first mission with that id and
 * posts a notice to SceneManager's handler. It then refreshes the scene and any open GameMenu, and
 * for missions 0 and 6 advances the guide step, passes it to sendMessage and starts the guide. The
 * loading view is hidden on every path.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.net.core.handler.PacketHandler;
import com.net.core.packet.Packet;
import com.net.io.reader.PacketReader;
import com.ralrimex.engine.SceneManager;
import com.ralrimex.game.GameState;
import com.ralrimex.game.data.Mission;
import com.ralrimex.game.view.GameMenu;
import com.ralrimex.game.view.Guide;
import com.ralrimex.game.view.Scene;
import com.ralrimex.main.mi.R;
import com.ralrimex.message.GameMessage;
import com.ralrimex.tools.Logger;

import org.apache.mina.core.session.IoSession;

public class MissionFinishHandler implements PacketHandler {

	@Override
	public void handle(IoSession session, Packet packet) {
		PacketReader r = PacketReader.create(packet.getData());
		//结果标识
		int result = 0;
		result = r.readByte();
		if(result != -1){
			int missionId = r.readInt();
			int canBuyCount = r.readInt();
			int size = GameState.getInstance().getMissionList().size();
			Mission mission = null;
			for (int i = 0; i < size; i++) {
				mission = (Mission)GameState.getInstance().getMissionList().get(i);
				if(mission.id != missionId){
					continue;
				}
				mission.state = 2;
				mission.buyCount = canBuyCount;
				// obtainMessage plus sendToTarget queues the message on SceneManager's handler for
				// its own thread; e.g. a mission named Ore gives "【Ore】" followed by the progress
				// text.
				Message mes = SceneManager.getInstance().getHandler().obtainMessage();
				mes.what = 2;
				mes.arg1 = 3;
				mes.obj = "【" + mission.name + "】" + SceneManager.getInstance().getContext().getString(R.string.xxtx_menumission_progress_info3);
				mes.sendToTarget();
				break;
			}
			((Scene) (SceneManager.getInstance().getScene())).refresh();
			if ((SceneManager.getInstance().getCurrentView() instanceof GameMenu)) {
				((GameMenu) (SceneManager.getInstance().getCurrentView())).refresh();
			}
			if (missionId == 0) {
				GameState.getInstance().guideStep = 3;
				// The new step is stored and sent as message 1350 with the player id before
				// Guide.start runs for it.
				SceneManager.getInstance().sendMessage(new GameMessage((short) 1350,
						GameState.getInstance().guideStep, GameState.getInstance().getPlayer().id));
				Guide.start(GameState.getInstance().guideStep);
			} else if (missionId == 5) {

			} else if (missionId == 6) {
				GameState.getInstance().guideStep = 28;
				SceneManager.getInstance().sendMessage(new GameMessage((short) 1350,
						GameState.getInstance().guideStep, GameState.getInstance().getPlayer().id));
				Guide.start(GameState.getInstance().guideStep);
			}
			Logger.log(getClass(), ">>>>>>missionId " + missionId);
			Logger.log(getClass(), "FINISH_MISSION1");
		}
        
		SceneManager.getInstance().getLoadingView().hide();
	}

}
