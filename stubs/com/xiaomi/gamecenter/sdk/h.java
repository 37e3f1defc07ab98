// Stand-in for the store's billing service: the payment listener.
package com.xiaomi.gamecenter.sdk;

public interface h {
	void a(int code);
}
