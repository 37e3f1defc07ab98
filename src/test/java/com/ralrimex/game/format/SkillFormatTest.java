/*
 * Checks SkillFormat's level cap and per-level values.
 */
package com.ralrimex.game.format;

import static org.junit.Assert.*;

import org.junit.Test;

public class SkillFormatTest {
	@Test
	public void maxLevelTakesTheCapOfThePlayersLevelAndTheLastBeyond() {
		int[] caps = { 3, 6, 9 };
		// With rule 10, player level 9 gets the first cap, level 10 the second, and level 99 the
		// last, even past the end of the array.
		assertEquals(3, SkillFormat.getMaxLevel(caps, 9, 10));
		assertEquals(6, SkillFormat.getMaxLevel(caps, 10, 10));
		assertEquals(9, SkillFormat.getMaxLevel(caps, 99, 10));
	}

	@Test
	public void valueGrowsByTheStepAboveLevelOne() {
		int[] buff = SkillFormat.parse("2, 10, 5");
		assertArrayEquals(new int[] { 2, 10, 5 }, buff);
		assertEquals(10, SkillFormat.getValue(buff, 1));
		// 10 plus 5 for each level above one: level 4 gives 10 + 3 * 5 = 25.
		assertEquals(25, SkillFormat.getValue(buff, 4));
	}
}
