/*
 * Only keeps the manager; results passed to a are ignored.
 */
package com.xiaomi;

import com.xiaomi.gamecenter.sdk.h;

class PayListener implements h {

	PayListener(MiPayManager miPayManager) {
		manager = miPayManager;
	}

	final MiPayManager manager;

	//空方法,不做支付监听
	@Override
	public void a(int i) {
		return;
	}

}
