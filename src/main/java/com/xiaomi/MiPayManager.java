/*
 * Keeps one shared instance whose login and pay methods hand the SDK a LoginListener or
 * PayListener bound to it, plus the ToastHandler and static AccountCallback those listeners use.
 */
package com.xiaomi;

import android.app.Activity;
import android.os.Handler;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;
import com.ralrimex.tools.Logger;

import java.util.UUID;

public class MiPayManager {

	private static MiPayManager instance = null;

	public static MiPayManager getInstance() {
		if (instance == null) {
			instance = new MiPayManager();
		}
		return instance;
	}

	public void login(Activity activity) {
		com.xiaomi.gamecenter.sdk.e.a().a(activity, new LoginListener(this));

	}

	public void pay(Activity activity, long money, int id, int count, int accountId) {
		MiBuyInfoOnline miBuyInfo = new MiBuyInfoOnline();
		String orderId = UUID.randomUUID().toString();
		miBuyInfo.a(orderId);
		Logger.log(this.getClass(), "OrderId>>  " + orderId);
		// E.g. money 600, id 3, count 2 give "600-3-2"; the order id is a fresh random UUID on
		// every call.
		miBuyInfo.b(money + "-" + id + "-" + count);
		miBuyInfo.a(accountId);
		com.xiaomi.gamecenter.sdk.e.a().a(activity, miBuyInfo,
				new PayListener(this));
	}
	
	public void setCallback(AccountCallback accountCallback){
		callback = accountCallback;
	}

	/**
	 * Handler's no-argument constructor binds to the looper of the building thread, so the first
	 * getInstance call needs a thread with a looper.
	 */
	Handler handler = new ToastHandler(this);
	static AccountCallback callback;
}
