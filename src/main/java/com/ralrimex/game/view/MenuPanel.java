/*
 * Shared base for the text menus. It places a 400 by 400 panel at (200,40), loads the title string
 * and the close button, and draws the lines under the title.
 */
package com.ralrimex.game.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;

import com.ralrimex.engine.ResourcePaths;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.tools.TextDrawer;

import java.util.Vector;

/**
 * A plain panel with a title, a close button and its data as text lines. readData fills lines
 * at init, and again on the next update after dataChanged is set.
 */
public abstract class MenuPanel extends SubViewInterface {
	public boolean dataChanged;
	protected Vector lines = new Vector();
	private int titleId;
	private String title;

	protected MenuPanel(int titleId) {
		this.titleId = titleId;
	}

	/**
	 * Subclasses add strings to lines here; by default the panel shows only its title.
	 */
	protected void readData() {
	}

	@Override
	public void init() {
		setPosX(200);
		setPosY(40);
		setWidth(400);
		setHeight(400);
		title = getContext().getString(titleId);
		setupCloseButton(true, false, ResourcePaths.closeDir
				+ ResourcePaths.closeButtonImg, ResourcePaths.closeDir
				+ ResourcePaths.closeButtonDownImg, 355, 5);
		// Called last in init, so a subclass's readData can use the context and anything it loaded
		// before calling super.init.
		readData();
	}

	@Override
	public void update() {
		if (dataChanged) {
			// The flag is reset before reading, so a change flagged while readData runs is picked
			// up on the next frame.
			dataChanged = false;
			lines.clear();
			readData();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		paint.setColor(0xee2b3a4a);
		canvas.drawRect(getTouchArea().toRectF(), paint);
		TextDrawer.drawText(paint, canvas, title, getPosX() + 200, getPosY() + 12,
				Typeface.DEFAULT, 22, 0xffffcc00, 17);
		Object[] list = lines.toArray();
		for (int i = 0; i < list.length; i++)
			TextDrawer.drawText(paint, canvas, (String) list[i], getPosX() + 20,
					getPosY() + 60 + i * 30, Typeface.DEFAULT, 0, Color.WHITE, 20);
		drawCloseButton(canvas, paint);
	}
}
