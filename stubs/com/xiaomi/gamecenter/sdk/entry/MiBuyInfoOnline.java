// Stand-in for the store's billing service: an order.
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfoOnline {
	private String orderId;
	private String userInfo;
	private int amount;

	public void a(String orderId) {
		this.orderId = orderId;
	}

	public void b(String userInfo) {
		this.userInfo = userInfo;
	}

	public void a(int amount) {
		this.amount = amount;
	}

	@Override
	public String toString() {
		return "order " + orderId + ", user info " + userInfo + ", amount " + amount;
	}
}
