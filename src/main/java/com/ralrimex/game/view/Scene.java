/*
 * The bottom layer, set through SceneManager.setScene. It shows the last notice, the names of
 * unfinished missions and a hint, and a single tap opens GameMenu. Mission names are cached by
 * refresh, while the notice is read from GameState on every frame.
 */
package com.ralrimex.game.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.SceneManager;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.game.GameState;
import com.ralrimex.game.data.Mission;
import com.ralrimex.game.data.Notice;
import com.ralrimex.main.mi.R;
import com.ralrimex.tools.TextDrawer;

import java.util.Vector;

/**
 * The bottom layer: the newest notice and the unfinished missions; a tap opens the game menu.
 */
public class Scene extends SubViewInterface {
	private Vector missionNames = new Vector();
	private String hint;

	@Override
	public void init() {
		// The position stays at zero; SceneManager sends the scene any touch that no view takes,
		// without checking this area.
		setWidth(800);
		setHeight(480);
		hint = getContext().getString(R.string.scene_hint);
		refresh();
	}

	/** Rebuilds the names of the missions that are not finished (state 2). */
	public void refresh() {
		Vector names = new Vector();
		Object[] missions = GameState.getInstance().getMissionList().toArray();
		for (int i = 0; i < missions.length; i++) {
			if (((Mission) missions[i]).state != 2)
				names.add(((Mission) missions[i]).name);
		}
		// The list is swapped in whole, so draw, which keeps its own reference, never sees a
		// half-built list.
		missionNames = names;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawColor(0xff1e3a2a);
		Vector notices = GameState.getInstance().getNoticeList();
		// Shows the last element; the empty check avoids the exception that lastElement throws on
		// an empty Vector.
		if (!notices.isEmpty())
			TextDrawer.drawText(paint, canvas, ((Notice) notices.lastElement()).text, 400,
					10, Typeface.DEFAULT, 0, 0xffffff66, 17);
		Vector names = missionNames;
		for (int i = 0; i < names.size(); i++)
			TextDrawer.drawText(paint, canvas, (String) names.get(i), 20, 60 + i * 30,
					Typeface.DEFAULT, 0, Color.WHITE, 20);
		TextDrawer.drawText(paint, canvas, hint, 400, 470, Typeface.DEFAULT, 0, 0xffcccccc, 33);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Each tap pushes a new GameMenu, which, being modal, then takes the touches until it is
		// closed.
		SceneManager.getInstance().showView(new GameMenu());
		return false;
	}
}
