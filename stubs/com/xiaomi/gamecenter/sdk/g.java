// Stand-in for the store's sign-in service: the sign-in listener.
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface g {
	void a(int code, MiAccountInfo info);
}
