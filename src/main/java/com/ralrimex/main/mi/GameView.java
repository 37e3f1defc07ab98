/*
 * Drives the frame loop and input of a single view. Each draw updates and draws the scene in a
 * fixed 800x480 space scaled to the view, then schedules the next draw. Each touch is rescaled
 * into that same space and given to a GestureDetector whose listener is SceneManager.
 */
package com.ralrimex.main.mi;

import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ralrimex.engine.SceneManager;

/**
 * Runs the frames, about 20 a second, drawn on an 800x480 screen scaled to the view, and sends
 * the touches to SceneManager in 800x480 coordinates.
 */
public class GameView extends View {
	private GestureDetector detector;

	public GameView(Context context) {
		super(context);
		detector = new GestureDetector(context, SceneManager.getInstance());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		SceneManager.getInstance().update();
		canvas.save();
		canvas.scale(getWidth() / 800f, getHeight() / 480f);
		SceneManager.getInstance().draw(canvas);
		canvas.restore();
		postInvalidateDelayed(50);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A copy is rescaled and recycled here, so the caller's event stays unchanged.
		MotionEvent e = MotionEvent.obtain(event);
		e.setLocation(event.getX() * 800f / getWidth(), event.getY() * 480f / getHeight());
		detector.onTouchEvent(e);
		// GestureDetector's listener has no plain move or up callback, so those go to SceneManager
		// directly.
		if (e.getActionMasked() == MotionEvent.ACTION_MOVE)
			SceneManager.getInstance().onMove(e);
		else if (e.getActionMasked() == MotionEvent.ACTION_UP)
			SceneManager.getInstance().onUp(e);
		e.recycle();
		return true;
	}
}
