/*
 * Plain data for one skill as shown on a card: name, level, costs, level caps and up to four
 * effect strings that SkillFormat parses.
 */
package com.ralrimex.game.model;

public class Skill {
	public String name;
	public int type;
	public boolean equippable;
	public int level;
	/** The top level for each step of the player's level; see SkillFormat.getMaxLevel. */
	public int[] levelCaps;
	public int levelRule;
	public int rangeType;
	public int targetType;
	public int mpCost;
	public int mpCostPerLevel;
	public int stiffTime;
	public int rage;
	public int qiBase;
	public int qiPerLevel;
	/** Effects as "format,base,step". */
	public String primaryEffect;
	public String secondaryEffect;
	public String thirdEffect;
	public String fourthEffect;
}
