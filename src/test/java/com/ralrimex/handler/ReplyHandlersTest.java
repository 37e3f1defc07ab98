/*
 * Runs each registered reply through a full encode and decode and then the dispatcher, as a live
 * connection would. It checks the effect on GameState and on the open views. Covered are challenge
 * floors and items, commerce records, friend deletion and relation changes, and inheritance
 * results. So are mission completion, plain results, rewards, and error replies, which must change
 * nothing.
 */
package com.ralrimex.handler;

import static com.ralrimex.Play.*;
import static org.junit.Assert.*;

import android.os.Looper;

import com.net.PacketCodecFactory;
import com.net.PacketDispatcher;
import com.ralrimex.engine.SceneManager;
import com.ralrimex.game.GameState;
import com.ralrimex.game.data.CommerceInfo;
import com.ralrimex.game.data.Equipment;
import com.ralrimex.game.data.FriendInfo;
import com.ralrimex.game.data.Item;
import com.ralrimex.game.data.Mission;
import com.ralrimex.game.data.Notice;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.game.view.GameMenu;
import com.ralrimex.game.view.Guide;
import com.ralrimex.game.view.MenuChallenge;
import com.ralrimex.game.view.MenuCommerce;
import com.ralrimex.game.view.MenuFriend;
import com.ralrimex.server.GameServer;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** Each reply goes through the codec and the dispatcher that the start registers. */
@RunWith(RobolectricTestRunner.class)
public class ReplyHandlersTest {
	private GameState state;
	/**
	 * JUnit makes a new instance for each test, so each test gets its own dispatcher.
	 */
	private PacketDispatcher dispatcher = ReplyHandlers.create();

	@Before
	public void setUp() throws Exception {
		newGame();
		state = GameState.getInstance();
	}

	/** A line as the server stand-in takes it: id, then b:, i:, l:, s: fields. */
	private void receive(String line) throws Exception {
		// Going through the real encoder and decoder means a wrong field layout fails here just as
		// it would on the socket.
		ProtocolCodecSession session = new ProtocolCodecSession();
		PacketCodecFactory codec = new PacketCodecFactory();
		codec.getEncoder(session).encode(session, GameServer.parse(line), session.getEncoderOutput());
		IoBuffer frame = (IoBuffer) session.getEncoderOutputQueue().poll();
		codec.getDecoder(session).decode(session, frame, session.getDecoderOutput());
		// The dispatcher is called directly on the test thread, so its effects are visible as soon
		// as this returns.
		dispatcher.messageReceived(session, session.getDecoderOutputQueue().poll());
	}

	private <T> T open(T view) {
		// Shows the view on top, so handlers that update an open menu can find it.
		SceneManager.getInstance().showView((com.ralrimex.engine.SubViewInterface) view);
		return view;
	}

	private String dialogText() {
		assertTrue(top() instanceof GameDialog);
		return texts();
	}

	@Test
	public void challengeInfoFillsTheMenuAndTheItem() throws Exception {
		MenuChallenge menu = open(new MenuChallenge());
		Item item = new Item();
		item.id = 7;
		item.name = "金创药";
		state.getItems().add(item);
		// Status 0, then start floor 12 and four more floor ints, then item 7 with count 9; the
		// item's count becomes 9 and a notice names it.
		receive("1201 b:0 i:12 i:1 i:2 i:3 i:4 i:7 i:9");
		assertArrayEquals(new int[] { 12, 1, 2, 3, 4 }, menu.floors);
		assertEquals(9, item.count);
		assertEquals("获得：金创药 x 9", ((Notice) state.getNoticeList().lastElement()).text);
		assertTrue(texts().contains("起始层数：12\n"));
	}

	@Test
	public void commerceListReplacesTheMenusList() throws Exception {
		MenuCommerce menu = open(new MenuCommerce());
		// An old entry that the reply must replace, not extend.
		menu.infoList.add(new CommerceInfo());
		// After the count of six, each record starts with a type and a time and then follows a
		// layout of its own: type 1 is name, order id, amount; type 2 is count, item, order id;
		// type 3 is order id, count, item; type 5 adds count and item after the amount.
		receive("1202 b:0 i:6 i:1 s:t1 s:甲 i:11 l:500 i:2 s:t2 i:3 s:铁剑 i:12 i:3 s:t3 i:13 i:4 s:铠甲"
				+ " i:4 s:t4 s:乙 i:14 l:40 i:5 s:t5 s:丙 i:15 l:60 i:2 s:玉佩 i:6 s:t6 s:丁 i:16 l:70");
		String[] texts = { "甲购买了你的货物，获得银两500", "你出售了3件铁剑", "你购买了4件铠甲",
				"乙抢购了你的货物，获得银两40", "丙与你成交，获得银两60，共2件玉佩", "丁退回了订单，返还银两70" };
		assertEquals(6, menu.infoList.size());
		for (int i = 0; i < 6; i++) {
			CommerceInfo info = (CommerceInfo) menu.infoList.get(i);
			// Order ids run 11 to 16 and each text is built from its record's type and fields.
			assertEquals("t" + (i + 1) + " " + texts[i] + " " + (11 + i),
					info.time + " " + info.text + " " + info.orderId);
		}
		assertTrue(menu.dataChanged);
		assertTrue(texts().contains("t5 丙与你成交"));
	}

	@Test
	public void commerceListWithTheMenuClosedOrItsListUnset() throws Exception {
		// With no commerce menu open, the reply must still be handled without failing.
		receive("1202 b:0 i:1 i:6 s:t6 s:丁 i:16 l:70");
		MenuCommerce menu = open(new MenuCommerce());
		// A menu whose list is null gets a new list filled from the reply.
		menu.infoList = null;
		receive("1202 b:0 i:1 i:6 s:t6 s:丁 i:16 l:70");
		assertEquals("丁退回了订单，返还银两70", ((CommerceInfo) menu.infoList.get(0)).text);
	}

	private FriendInfo friend(long id, int state) {
		FriendInfo friend = new FriendInfo();
		friend.id = id;
		friend.state = state;
		this.state.getFriendList().add(friend);
		return friend;
	}

	@Test
	public void friendDeleteRemovesTheFriendOrTellsOfIt() throws Exception {
		MenuFriend menu = open(new MenuFriend());
		// Two friends share id 5; type 2 removes only the state-0 one and keeps the pending
		// state-1 entry.
		FriendInfo pending = friend(5, 1);
		friend(5, 0);
		FriendInfo other = friend(6, 0);
		receive("1203 b:0 i:2 l:5");
		assertEquals(Arrays.asList(pending, other), state.getFriendList());
		assertTrue(menu.dataChanged);
		// Type 1 carries another player's id and name and shows a dialog instead of changing the
		// list.
		receive("1203 b:0 i:1 l:9 s:张三");
		assertTrue(dialogText().contains("张三将你从好友中删除了"));
	}

	@Test
	public void friendRelationEndsTheRelation() throws Exception {
		// Two entries for id 7: the state-5 one is left alone and the state-3 one goes back to 0.
		FriendInfo blocked = friend(7, 5);
		FriendInfo master = friend(7, 3);
		receive("1204 b:0 i:1 i:0 l:7 s:李四");
		assertEquals(5, blocked.state);
		assertEquals(0, master.state);
		assertTrue(dialogText().contains("李四解除了与你的师徒关系"));
		SceneManager.getInstance().removeView((GameDialog) top());
		master.state = 3;
		// A first int of 0 with no name resets the relation without a dialog, while 1 with a name
		// also shows one.
		receive("1204 b:0 i:0 i:0 l:7");
		assertEquals(0, master.state);
		assertNull(top());
	}

	@Test
	public void inheritSetsTheLevelOrShowsTheFailure() throws Exception {
		Equipment equipment = new Equipment();
		equipment.id = 3;
		state.getEquipmentList().add(equipment);
		// This reply has no status byte: result 0 is followed by level 8 for equipment 3, and
		// result 1 alone means failure.
		receive("1205 i:0 i:8 i:3");
		assertEquals(8, equipment.level);
		assertTrue(dialogText().contains("传承成功"));
		receive("1205 i:1");
		assertTrue(dialogText().contains("传承失败"));
	}

	@Test
	public void missionFinishMarksTheMissionAndStartsTheGuide() throws Exception {
		Mission mission = new Mission();
		mission.name = "初入江湖";
		state.getMissionList().add(mission);
		Mission open = new Mission();
		open.id = 1;
		open.name = "闯荡";
		state.getMissionList().add(open);
		open(new GameMenu());
		// Mission 0 finishes with count 4: its state becomes 2, the guide moves to step 3 and
		// opens, and the open GameMenu lists only unfinished missions.
		receive("1206 b:0 i:0 i:4");
		assertEquals(2, mission.state);
		assertEquals(4, mission.buyCount);
		assertEquals(3, state.guideStep);
		assertTrue(top() instanceof Guide);
		String texts = texts();
		assertTrue(texts.contains("闯荡\n") && !texts.contains("初入江湖\n"));
		assertTrue(texts.contains("已完成任务：1"));
		// The toast appears only after the main looper is run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("【初入江湖】任务已完成", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resultLogsAndRewardShowsTheValues() throws Exception {
		receive("1207 b:-1 s:背包已满");
		// The message is the second line logged under the ResultHandler tag.
		assertEquals("背包已满", ShadowLog.getLogsForTag("ResultHandler").get(1).msg);
		// Status 0 with 100 and 5 puts both amounts into the reward dialog.
		receive("1208 b:0 i:100 i:5");
		assertTrue(dialogText().contains("领取奖励成功：银两100，元宝5"));
	}

	@Test
	public void errorRepliesChangeNothing() throws Exception {
		FriendInfo friend = friend(5, 0);
		// Status -1 marks an error, whose reply holds at most a message; none of these may touch
		// friends, views or notices.
		receive("1203 b:-1 s:失败");
		receive("1204 b:-1 s:失败");
		receive("1202 b:-1 s:失败");
		receive("1201 b:-1");
		receive("1206 b:-1");
		receive("1208 b:-1");
		assertEquals(0, friend.state);
		assertEquals(1, state.getFriendList().size());
		assertNull(top());
		assertTrue(state.getNoticeList().isEmpty());
	}
}
