/*
 * Shared asset names: a view joins a folder with a file name and passes the path to
 * BitmapUtil.loadBitmap. For example, menuDir plus cardImg gives menu/skill_card.png.
 */
package com.ralrimex.engine;

/**
 * Asset folders and image names, loaded by path from assets.
 */
public class ResourcePaths {
	public static String menuDir = "menu/";
	public static String commonDir = "common/";
	public static String battleDir = "battle/";
	public static String closeDir = "close/";

	public static String skillPanelImg = "skill_panel.png";
	public static String tabImg = "tab.png";
	public static String headerImg = "header.png";
	public static String frameImg = "frame.png";
	public static String confirmButtonImg = "confirm.png";
	public static String toggleButtonImg = "toggle.png";
	public static String sceneButtonImg = "scene.png";
	public static String battleSetButtonImg = "battle_set.png";
	public static String closeButtonImg = "close.png";
	public static String closeButtonDownImg = "close_down.png";
	public static String cardImg = "skill_card.png";
	/**
	 * The order matches GameMenu's buttons: index 0 opens MenuSkill, 1 MenuFriend, 2 MenuCommerce
	 * and 3 MenuChallenge.
	 */
	public static String[] gameMenuButtonImgs = { "menu_skill.png",
			"menu_friend.png", "menu_commerce.png", "menu_challenge.png" };
}
