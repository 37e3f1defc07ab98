/*
 * Plain fields for the player's id, level, skill points and equip slots.
 */
package com.ralrimex.game.model;

public class Player {
	public long id;
	public int level;
	public int skillPoints;
	public int extraSkillPoints;
	public int equipSlots;
	public int currentPoint;
	public int startPoint;
}
