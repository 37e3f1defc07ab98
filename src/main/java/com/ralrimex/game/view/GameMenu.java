/*
 * A modal menu with four image buttons, a close button and a line counting finished missions. An
 * up on a button pushes a new menu view above this one, and this menu stays open underneath. draw
 * passes the touch points recorded by the base class to the buttons so they show pressed.
 */
package com.ralrimex.game.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.ResourcePaths;
import com.ralrimex.engine.SceneManager;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.game.GameState;
import com.ralrimex.game.data.Mission;
import com.ralrimex.main.mi.R;
import com.ralrimex.tools.BitmapUtil;
import com.ralrimex.tools.ImageButton;
import com.ralrimex.tools.TextDrawer;

/**
 * Buttons that open the skill, friend, commerce and challenge menus, and the count of finished
 * missions.
 */
public class GameMenu extends SubViewInterface {
	private ImageButton[] buttons = new ImageButton[4];
	private String finishedText;

	@Override
	public void init() {
		setModal(true);
		setPosX(280);
		setPosY(100);
		setWidth(240);
		setHeight(290);
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new ImageButton();
			buttons[i].setImage(BitmapUtil.loadBitmap(ResourcePaths.menuDir
					+ ResourcePaths.gameMenuButtonImgs[i], "SUBPAGE_IMG", true, getContext()));
			buttons[i].setX(400);
			// The buttons stand 50 apart starting at y 150, so at 150, 200, 250 and 300, all at x
			// 400.
			buttons[i].setY(150 + i * 50);
			buttons[i].setAnchor(17);
		}
		// The close button sits at dx 195, dy 5 from the menu's corner, which is (475,105);
		// closeOnTap is false, so only a hit on it closes the menu.
		setupCloseButton(true, false, ResourcePaths.closeDir
				+ ResourcePaths.closeButtonImg, ResourcePaths.closeDir
				+ ResourcePaths.closeButtonDownImg, 195, 5);
		// Counted once at init; refresh must run again when missions change, or the count stays
		// old.
		refresh();
	}

	/** Recounts the finished missions (state 2). */
	public void refresh() {
		int count = 0;
		// Works on a snapshot of the shared mission list.
		Object[] missions = GameState.getInstance().getMissionList().toArray();
		for (int i = 0; i < missions.length; i++) {
			if (((Mission) missions[i]).state == 2)
				count++;
		}
		// For example, two missions with state 2 give a count of 2 for the menu_finished string.
		finishedText = getContext().getString(R.string.menu_finished, count);
	}

	@Override
	public void draw(Canvas canvas) {
		paint.setColor(0xee2b3a4a);
		canvas.drawRect(getTouchArea().toRectF(), paint);
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setTouchX(getTouchX());
			buttons[i].setTouchY(getTouchY());
			buttons[i].draw(canvas, paint);
		}
		TextDrawer.drawText(paint, canvas, finishedText, 400, 370, Typeface.DEFAULT, 0,
				Color.WHITE, 33);
		drawCloseButton(canvas, paint);
	}

	@Override
	public boolean onUp(MotionEvent up) {
		SubViewInterface menu = null;
		// Only the first button hit opens a menu, tested in order from 0 to 3.
		if (buttons[0].isClicked(up.getX(), up.getY()))
			menu = new MenuSkill();
		else if (buttons[1].isClicked(up.getX(), up.getY()))
			menu = new MenuFriend();
		else if (buttons[2].isClicked(up.getX(), up.getY()))
			menu = new MenuCommerce();
		else if (buttons[3].isClicked(up.getX(), up.getY()))
			menu = new MenuChallenge();
		// The new panel is pushed on top; a touch outside the panel falls through to this modal
		// menu, so its buttons still answer around the panel.
		if (menu != null)
			SceneManager.getInstance().showView(menu);
		// super.onUp closes this menu if the up hit the close button, and resets the touch point.
		return super.onUp(up);
	}
}
