/*
 * Shows a short toast through SceneManager's context for codes 10000 to 50000: login success,
 * login failure, logout success, logout failure and an operation-in-progress notice; any other
 * what is ignored.
 */
package com.xiaomi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralrimex.engine.SceneManager;

class ToastHandler extends Handler {

	final MiPayManager manager;

	ToastHandler(MiPayManager miPayManager) {
		manager = miPayManager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// LoginListener posts 10000, 20000, 30000 and 50000.
		case 10000:
			Toast.makeText(SceneManager.getInstance().getContext(), "登录成功",
					Toast.LENGTH_SHORT).show();
			break;
		case 20000:
			Toast.makeText(SceneManager.getInstance().getContext(), "登录失败",
					Toast.LENGTH_SHORT).show();
			break;
		case 30000:
			Toast.makeText(SceneManager.getInstance().getContext(), "注销成功",
					Toast.LENGTH_SHORT).show();
			break;
		case 40000:
			Toast.makeText(SceneManager.getInstance().getContext(), "注销失败",
					Toast.LENGTH_SHORT).show();
			break;
		case 50000:
			Toast.makeText(SceneManager.getInstance().getContext(), "正在执行，不要重复操作",
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
