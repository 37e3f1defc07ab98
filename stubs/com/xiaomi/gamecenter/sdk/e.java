// Stand-in for the store's sign-in and billing service. Nothing here reaches a store: sign-in fails
// (-102) unless a test's own call sets another answer, and every payment answers unpaid.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;

public class e {
	/** What payment answers: not paid. */
	public static final int UNPAID = -1;
	private static e instance = new e();
	private int loginCode = -102;
	private MiAccountInfo account;

	public static e a() {
		return instance;
	}

	/** For tests only: what the next sign-ins answer. */
	public void setLoginResult(int code, MiAccountInfo info) {
		loginCode = code;
		account = info;
	}

	/** Sign-in. */
	public void a(Activity activity, g listener) {
		listener.a(loginCode, account);
	}

	/** Payment: logs the order and answers unpaid. */
	public void a(Activity activity, MiBuyInfoOnline info, h listener) {
		Log.i("StoreStandIn", info + ": not paid");
		listener.a(UNPAID);
	}
}
