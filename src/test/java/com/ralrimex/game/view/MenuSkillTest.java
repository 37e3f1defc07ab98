/*
 * Drives the skill menu through the scene as a player would, checking what each frame draws and
 * what reaches a LoopbackServer. It covers opening the menu from GameMenu, the two modes, the
 * equippable filter and the drag and fling limits. It also covers the scene, battle and close
 * buttons, guide steps and the long-press explanation.
 */
package com.ralrimex.game.view;

import static com.ralrimex.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.net.core.packet.Packet;
import com.ralrimex.LoopbackServer;
import com.ralrimex.engine.SceneManager;
import com.ralrimex.game.GameState;
import com.ralrimex.game.model.Skill;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class MenuSkillTest {
	private GameState state;
	private LoopbackServer server;

	/**
	 * Adds a skill with only the fields the menu lists by; skills are listed in the order they are
	 * added.
	 */
	private Skill skill(String name, int type, boolean equippable) {
		Skill skill = new Skill();
		skill.name = name;
		skill.type = type;
		skill.equippable = equippable;
		state.getSkills().add(skill);
		return skill;
	}

	@Before
	public void setUp() throws Exception {
		newGame();
		state = GameState.getInstance();
		// Packets sent by the menu must carry player id 77.
		state.getPlayer().id = 77;
	}

	@After
	public void tearDown() {
		// Only tests that connect create a server.
		if (server != null)
			server.close();
	}

	private void openFromScene() {
		// (100, 240) on the scene opens GameMenu, and (400, 170) there opens the skill menu.
		tap(100, 240);
		assertTrue(top() instanceof GameMenu);
		tap(400, 170);
		assertTrue(top() instanceof MenuSkill);
	}

	@Test
	public void sceneOpensGameMenuAndSkillMenuWithACardPerSkill() {
		skill("破风", 2, true);
		skill("回春", 1, false);
		openFromScene();
		String texts = texts();
		assertTrue(texts.contains("破风\n") && texts.contains("回春\n"));
		// The default mode draws no skill-points label.
		assertFalse(texts.contains("技能点："));
	}

	@Test
	public void modeOneShowsSkillPointsAndEquipSlots() {
		state.getPlayer().skillPoints = 3;
		state.getPlayer().extraSkillPoints = 2;
		state.getPlayer().equipSlots = 4;
		MenuSkill menu = new MenuSkill();
		menu.mode = 1;
		SceneManager.getInstance().showView(menu);
		// Mode 1 shows 3 + 2 = 5 skill points and 4 slots, each value on the line after its label.
		assertTrue(texts().contains("技能点：\n5\n装备栏：\n4\n"));
	}

	@Test
	public void toggleListsEquippableSkillsAndConfirmListsAllAgain() {
		skill("回春", 1, true);
		state.getEquippedSkills().add(skill("破风", 2, true));
		skill("铁布衫", 2, true);
		skill("轻功", 2, false);
		openFromScene();
		// (380, 450) switches to the equippable list: only equippable type-2 skills, with the
		// equipped one marked after its level.
		tap(380, 450);
		String texts = texts();
		assertTrue(texts.contains("破风\nLv.0\n已装备\n铁布衫\nLv.0\n"));
		assertFalse(texts.contains("回春") || texts.contains("轻功"));
		// (400, 450) confirms and lists all four skills again in the order they were added.
		tap(400, 450);
		texts = texts();
		assertTrue(texts.contains("回春\nLv.0\n破风\nLv.0\n铁布衫\nLv.0\n轻功\n"));
	}

	private float cardY(String name) {
		// The y of the first drawing of name in a new frame; name must be drawn.
		ShadowCanvas canvas = frame();
		for (int i = 0;; i++) {
			if (canvas.getDrawnTextEvent(i).text.equals(name))
				return canvas.getDrawnTextEvent(i).y;
		}
	}

	@Test
	public void dragAndFlingStayWithinTheList() {
		for (int i = 0; i < 8; i++)
			skill("S" + i, 2, true);
		openFromScene();
		float top = cardY("S0");
		SceneManager manager = SceneManager.getInstance();
		manager.onDown(at(300, 300));
		// distanceY 100 drags up 100 px, so the first card moves up by exactly that.
		manager.onScroll(at(300, 300), at(300, 100), 0, 100);
		assertEquals(top - 100, cardY("S0"), 0.5);
		// eight 60px cards: 20 + 66 * 3 is the most the list moves
		manager.onScroll(at(300, 300), at(300, 0), 0, 1000);
		manager.onUp(at(300, 0));
		// The extra 1000 is clamped, so the card ends 218 above where it began.
		assertEquals(top - 218, cardY("S0"), 0.5);
		manager.onDown(at(300, 100));
		// A downward fling of 8000 px/s; twenty frames are enough to bring the list back to its
		// top, and it stops there instead of going past.
		manager.onFling(at(300, 100), at(300, 400), 0, 8000);
		manager.onUp(at(300, 400));
		for (int i = 0; i < 20; i++)
			frame();
		assertEquals(top, cardY("S0"), 0.5);
	}

	@Test
	public void sceneButtonMovesThePlayerAndCloses() throws Exception {
		// Connected first so the scene button's packet can be caught.
		server = new LoopbackServer(0).connectGame();
		state.getPlayer().startPoint = 10;
		openFromScene();
		tap(280, 450);
		Packet sent = server.next();
		// Message 628 carries a long then an int: id 77 and point 9 for startPoint 10.
		assertEquals(628, sent.getId());
		ByteBuffer data = ByteBuffer.wrap(sent.getData());
		assertEquals(77, data.getLong());
		assertEquals(9, data.getInt());
		// The skill menu closes after sending, leaving GameMenu on top.
		assertTrue(top() instanceof GameMenu);
	}

	@Test
	public void sceneButtonInTheSceneAlreadyShowsToastAndGuide() {
		state.getPlayer().startPoint = 10;
		// With currentPoint 9, the point that startPoint 10 leads to, a toast appears, and guide
		// step 65 then shows the Guide.
		state.getPlayer().currentPoint = 9;
		state.guideStep = 65;
		openFromScene();
		tap(280, 450);
		assertEquals("你已经在该场景中了", ShadowToast.getTextOfLatestToast());
		assertTrue(top() instanceof Guide);
	}

	@Test
	public void battleButtonOpensBattleSettings() {
		openFromScene();
		tap(475, 450);
		assertTrue(top() instanceof MenuBattleSet);
		// Opening battle settings also drops the skill menu from GameState's menus.
		assertNull(state.getMenu("MenuSkill"));
	}

	@Test
	public void guideStepsShowTheGuideAndStep67IsReportedOnClose() throws Exception {
		// At guide step 53, opening the skill menu puts a Guide above it that shows the step; a
		// tap at (10, 10) closes the Guide.
		state.guideStep = 53;
		tap(100, 240);
		tap(400, 170);
		assertTrue(top() instanceof Guide);
		assertTrue(texts().contains("新手引导（第53步）"));
		tap(10, 10);
		assertTrue(top() instanceof MenuSkill);
		server = new LoopbackServer(0).connectGame();
		state.guideStep = 67;
		// Closing the menu at step 67 sends message 1350 with the int 67 first and then the long
		// 77, and returns to GameMenu.
		tap(539, 30);
		assertTrue(top() instanceof GameMenu);
		Packet sent = server.next();
		assertEquals(1350, sent.getId());
		ByteBuffer data = ByteBuffer.wrap(sent.getData());
		assertEquals(67, data.getInt());
		assertEquals(77, data.getLong());
	}

	@Test
	public void longPressVibratesAndExplainsTheSkill() {
		// Player level 5 with rule 10 and caps {3, 6, 9} holds the skill at level 3.
		state.getPlayer().level = 5;
		Skill skill = skill("破风", 2, true);
		skill.level = 5;
		skill.levelCaps = new int[] { 3, 6, 9 };
		skill.levelRule = 10;
		skill.rangeType = 2;
		skill.targetType = 0;
		skill.mpCost = 10;
		skill.mpCostPerLevel = 2;
		skill.qiBase = 50;
		skill.qiPerLevel = 5;
		skill.primaryEffect = "0,10,5";
		skill.secondaryEffect = "3,4,1";
		// Effects at level 3: 10 + 5 * 2 = 20 and 4 + 1 * 2 = 6; the cost values 18 and 70 match
		// 10 + 2 * 4 and 50 + 5 * 4, and the next-level line repeats the same effects.
		openFromScene();
		frame();
		longPress(300, 80);
		Context app = RuntimeEnvironment.getApplication();
		// The long press must start the system vibrator.
		assertTrue(shadowOf((Vibrator) app.getSystemService("vibrator")).isVibrating());
		assertTrue(top() instanceof MenuSkillExplain);
		// level 5 is held at the cap 3 of a level-5 player
		assertTrue(texts().contains("破风\n造成20点伤害，降低目标6点防御。\n攻击范围\n一排\n攻击目标\n敌方\n"
				+ "消耗内息\n18\n硬直时间\n0\n消耗怒气\n0\n气海\n70\n下一级：造成20点伤害，降低目标6点防御。\n"));
		tap(10, 10);
		assertTrue(top() instanceof MenuSkill);
		skill.level = 9;
		longPress(300, 80);
		// At level 9, the last cap, the explanation says the skill is at its top level.
		assertTrue(texts().contains("\n该技能已达到最高等级\n"));
	}
}
