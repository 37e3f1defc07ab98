/*
 * One item entry; GameState.getItem finds an item by this id.
 */
package com.ralrimex.game.data;

public class Item {
	public int id;
	public String name;
	public int count;
}
