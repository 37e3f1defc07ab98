/*
 * Shows the guide text for a step as a modal strip over every view; start creates the guide and
 * pushes it.
 */
package com.ralrimex.game.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;

import com.ralrimex.engine.SceneManager;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.main.mi.R;
import com.ralrimex.tools.TextDrawer;

/**
 * The guide text of a step over everything; a tap closes it.
 */
public class Guide extends SubViewInterface {
	private int step;
	private String text;

	public static void start(int step) {
		Guide guide = new Guide();
		guide.step = step;
		SceneManager.getInstance().showView(guide);
	}

	@Override
	public void init() {
		setModal(true);
		text = getContext().getString(R.string.guide_text, step);
		// There is no close button, but closeOnTap is set, so the base onUp removes the guide on
		// the first up anywhere; the modal flag sends every touch here.
		setupCloseButton(false, true, null, null, 0, 0);
	}

	@Override
	public void draw(Canvas canvas) {
		paint.setColor(0xdd102040);
		// The strip is drawn at fixed coordinates, not from the view's position or size, which
		// stay zero.
		canvas.drawRect(100, 400, 700, 470, paint);
		TextDrawer.drawText(paint, canvas, text, 400, 435, Typeface.DEFAULT, 0,
				Color.WHITE, 3);
	}
}
