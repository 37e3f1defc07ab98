/*
 * One equipment entry, holding its id and level as public fields.
 */
package com.ralrimex.game.data;

public class Equipment {
	public int id;
	public int level;
}
