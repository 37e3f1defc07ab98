/*
 * A modal box of wrapped text with a confirm button, acting on the up. An up on the button calls
 * the listener's onAction and closes the dialog. An up outside the box closes it only when onBack
 * returns true. Text and listener must be set before the dialog is shown, since init wraps the
 * text and onUp calls the listener.
 */
package com.ralrimex.game.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.ResourcePaths;
import com.ralrimex.engine.SceneManager;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.tools.BitmapUtil;
import com.ralrimex.tools.ImageButton;
import com.ralrimex.tools.TextDrawer;

/**
 * A modal message with one confirm button.
 */
public class GameDialog extends SubViewInterface {
	private String text;
	private String[] lines;
	private BackListener listener;
	private ImageButton confirmButton;

	/** Every type and style has the same look here. */
	public GameDialog(int type, int style) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setListener(BackListener listener) {
		this.listener = listener;
	}

	@Override
	public void init() {
		// Being modal, the dialog takes every touch while it is on top, so an outside tap still
		// reaches onUp here.
		setModal(true);
		setPosX(200);
		setPosY(130);
		setWidth(400);
		setHeight(220);
		// Wraps to a width of 360, which is the box width of 400 less a margin of 20 on each side;
		// the x of 220 in draw is posX 200 plus that margin.
		lines = TextDrawer.splitLines(paint, text, 360, 18);
		confirmButton = new ImageButton();
		confirmButton.setImage(BitmapUtil.loadBitmap(ResourcePaths.menuDir
				+ ResourcePaths.confirmButtonImg, "SUBPAGE_IMG", true, getContext()));
		confirmButton.setX(400);
		confirmButton.setY(340);
		confirmButton.setAnchor(33);
	}

	@Override
	public void draw(Canvas canvas) {
		paint.setColor(0xee203040);
		canvas.drawRoundRect(getTouchArea().toRectF(), 10, 10, paint);
		for (int i = 0; i < lines.length; i++)
			TextDrawer.drawText(paint, canvas, lines[i], 220, 150 + i * 30,
					Typeface.DEFAULT, 0, Color.WHITE, 20);
		// The button gets the dialog's touch point so it can draw pressed while the finger is on
		// it; after an up the point is -1.
		confirmButton.setTouchX(getTouchX());
		confirmButton.setTouchY(getTouchY());
		confirmButton.draw(canvas, paint);
	}

	@Override
	public boolean onUp(MotionEvent up) {
		// The button is checked first, so an up on it confirms before the outside test is made.
		if (confirmButton.isClicked(up.getX(), up.getY())) {
			listener.onAction();
			SceneManager.getInstance().removeView(this);
		} else if (!getTouchArea().contains(up.getX(), up.getY()) && listener.onBack()) {
			SceneManager.getInstance().removeView(this);
		}
		// super.onUp resets the touch point; no close button was set up, so it removes nothing
		// here.
		return super.onUp(up);
	}
}
