/*
 * One friend entry; MenuFriend shows its name and state on each line.
 */
package com.ralrimex.game.data;

public class FriendInfo {
	public long id;
	public String name;
	public int state;
}
