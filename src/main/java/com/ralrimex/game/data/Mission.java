/*
 * One mission; GameMenu and Scene treat state 2 as finished.
 */
package com.ralrimex.game.data;

public class Mission {
	public int id;
	public String name;
	public int state;
	public int buyCount;
}
