/*
 * Singleton with the player's data, which reply handlers fill and views read: missions, notices,
 * friends, skills and items. The lists are Vectors returned by reference, so callers change them
 * in place, and views copy them with toArray before looping. getMenu searches the SceneManager
 * stack so that a handler can reach an open menu and update it.
 */
package com.ralrimex.game;

import com.ralrimex.engine.SceneManager;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.game.data.Item;
import com.ralrimex.game.model.Player;

import java.util.Vector;

/**
 * The player's state, shared by the views and the reply handlers.
 */
public class GameState {
	private static GameState instance;
	public int guideStep;
	public boolean skillMenuPending;
	public String account;
	public String session;
	private Player player = new Player();
	private Vector skills = new Vector();
	private Vector equippedSkills = new Vector();
	private Vector friendList = new Vector();
	private Vector equipmentList = new Vector();
	private Vector missionList = new Vector();
	private Vector noticeList = new Vector();
	private Vector items = new Vector();

	public static synchronized GameState getInstance() {
		if (instance == null)
			instance = new GameState();
		return instance;
	}

	public Player getPlayer() {
		return player;
	}

	public Vector getSkills() {
		return skills;
	}

	public Vector getEquippedSkills() {
		return equippedSkills;
	}

	public Vector getFriendList() {
		return friendList;
	}

	public Vector getEquipmentList() {
		return equipmentList;
	}

	public Vector getMissionList() {
		return missionList;
	}

	public Vector getNoticeList() {
		return noticeList;
	}

	public Vector getItems() {
		return items;
	}

	public Item getItem(int id) {
		// A linear search by id that returns the first match, or null when none matches.
		for (int i = 0; i < items.size(); i++) {
			Item item = (Item) items.get(i);
			if (item.id == id)
				return item;
		}
		return null;
	}

	/** The open view whose simple class name is name, else null. */
	public SubViewInterface getMenu(String name) {
		Object[] views = SceneManager.getInstance().getViews();
		for (int i = 0; i < views.length; i++) {
			// Matches on the simple class name, such as "MenuChallenge"; the search starts at the
			// bottom, so the lowest matching view wins.
			if (views[i].getClass().getSimpleName().equals(name))
				return (SubViewInterface) views[i];
		}
		return null;
	}
}
