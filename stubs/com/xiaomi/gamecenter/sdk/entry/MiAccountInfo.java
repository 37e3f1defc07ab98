// Stand-in for the store's sign-in service: the signed-in account.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
	private long uid;
	private String name;

	public MiAccountInfo(long uid, String name) {
		this.uid = uid;
		this.name = name;
	}

	/** The account's number; the game makes it the session. */
	public long a() {
		return uid;
	}

	/** The account name. */
	public String b() {
		return name;
	}
}
