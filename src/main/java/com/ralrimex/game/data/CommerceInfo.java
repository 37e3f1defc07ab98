/*
 * One commerce news entry; MenuCommerce shows its time, then its text.
 */
package com.ralrimex.game.data;

public class CommerceInfo {
	public String time;
	public String text;
	public int orderId;
}
