/*
 * Draws one line of text placed by the same anchor bits as BitmapUtil, and wraps text into lines
 * by measured width.
 */
package com.ralrimex.tools;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.Vector;

public class TextDrawer {
	/** Size 0 is the standard size 18; null text draws nothing. */
	public static void drawText(Paint paint, Canvas canvas, String text, float x,
			float y, Typeface typeface, int size, int color, int anchor) {
		if (text == null)
			return;
		paint.setTypeface(typeface);
		paint.setTextSize(size == 0 ? 18 : size);
		paint.setColor(color);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// The box is the measured width by the ascent-to-descent height; drawText wants a
		// baseline, so the box top is moved down by -ascent.
		RectF r = BitmapUtil.anchorRect(x, y, paint.measureText(text),
				fm.descent - fm.ascent, anchor);
		canvas.drawText(text, r.left, r.top - fm.ascent, paint);
	}

	/** Wraps text into lines no wider than width, breaking between characters. */
	public static String[] splitLines(Paint paint, String text, int width, int size) {
		// The paint keeps this size after the call returns.
		paint.setTextSize(size);
		Vector lines = new Vector();
		String line = "";
		for (int i = 0; i < text.length(); i++) {
			String next = line + text.charAt(i);
			// The length check puts a character wider than width on a line of its own instead of
			// adding an empty line.
			if (line.length() > 0 && paint.measureText(next) > width) {
				lines.add(line);
				next = "" + text.charAt(i);
			}
			line = next;
		}
		// Empty text gives an empty array.
		if (line.length() > 0)
			lines.add(line);
		return (String[]) lines.toArray(new String[0]);
	}
}
