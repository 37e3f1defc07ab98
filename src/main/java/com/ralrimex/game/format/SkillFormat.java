/*
 * Static helpers that turn a skill's effect string and level caps into numbers and look up the
 * text of an effect's format.
 */
package com.ralrimex.game.format;

import com.ralrimex.engine.SceneManager;
import com.ralrimex.main.mi.R;

/**
 * Skill effect rules. An effect is "format,base,step": format picks an entry of skill_formats,
 * and the value is base at level 1 plus step for each level above it.
 */
public class SkillFormat {
	public static int[] parse(String effect) {
		// Expects three comma-separated integers and trims spaces; fewer parts throw
		// ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
		String[] parts = effect.split(",");
		return new int[] { Integer.parseInt(parts[0].trim()),
				Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()) };
	}

	public static int getValue(int[] buff, int level) {
		// For example, the effect "2,10,5" at level 3 gives 10 + 5 * 2 = 20.
		return buff[1] + buff[2] * (level - 1);
	}

	public static String getFormat(int format) {
		return SceneManager.getInstance().getContext().getResources()
				.getStringArray(R.array.skill_formats)[format];
	}

	/** One cap for every levelRule levels of the player; the last cap holds beyond them. */
	public static int getMaxLevel(int[] levelCaps, int playerLevel, int levelRule) {
		// For example, caps {5,10,15} with rule 10: player level 14 gives index 1 and cap 10,
		// while level 40 gives index 4, held to 2, and cap 15.
		return levelCaps[Math.min(playerLevel / levelRule, levelCaps.length - 1)];
	}
}
