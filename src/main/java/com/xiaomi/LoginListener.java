/*
 * Turns each result code handed to a into a message on the manager's ToastHandler; codes not
 * listed post nothing.
 */
package com.xiaomi;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.g;
import com.ralrimex.tools.Logger;

class LoginListener implements g {

	final MiPayManager manager;

	LoginListener(MiPayManager miPayManager) {
		manager = miPayManager;
	}

	@Override
	public void a(int code, MiAccountInfo info) {
		switch (code) {
		case -18006:
			manager.handler.sendEmptyMessage(50000);
			break;

		case -102:
			Logger.log(this.getClass(), "登陆失败");
			manager.handler.sendEmptyMessage(20000);
			break;

		case -12:
			Logger.log(this.getClass(), "取消登录");
			manager.handler.sendEmptyMessage(30000);
			break;

		case 0:
			// info.a() is turned into a string and passed as the session, info.b() as the account;
			// the static callback must be set through setCallback beforehand.
			String session = info.a() + "";
			String account = info.b();
			MiPayManager.callback.onAccountResult(account, session);
			manager.handler.sendEmptyMessage(10000);
			break;
		}
		return;
	}

}
