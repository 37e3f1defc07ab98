/*
 * Receives the account and session strings that LoginListener passes on code 0.
 */
package com.xiaomi;

public interface AccountCallback {
	
	/**
	 * 回调方法 用于填充账户和session
	 */
	public void onAccountResult(String account, String session);

}
