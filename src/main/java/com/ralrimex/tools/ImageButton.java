/*
 * A bitmap button placed by an anchor, holding a touch point. draw lays a translucent dark
 * rectangle over the button while that point is inside it. contains and isClicked test against the
 * same anchored rectangle.
 */
package com.ralrimex.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class ImageButton {
	/** Darkens a pressed control. */
	public static Paint pressedPaint = new Paint();
	static {
		pressedPaint.setColor(0x66000000);
	}
	private Bitmap image;
	private float x;
	private float y;
	/**
	 * 20 is TOP plus LEFT, so (x, y) is the top-left corner.
	 */
	private int anchor = 20;
	/**
	 * At -1 a new button is not darkened unless its rectangle reaches (-1, -1).
	 */
	private float touchX = -1;
	private float touchY = -1;

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setAnchor(int anchor) {
		this.anchor = anchor;
	}

	public void setTouchX(float touchX) {
		this.touchX = touchX;
	}

	public void setTouchY(float touchY) {
		this.touchY = touchY;
	}

	/**
	 * Needs the image set, since rect, draw and contains all read its size.
	 */
	private RectF rect() {
		return BitmapUtil.anchorRect(x, y, image.getWidth(), image.getHeight(), anchor);
	}

	/** Darkened while the touch point is on it. */
	public void draw(Canvas canvas, Paint paint) {
		BitmapUtil.drawImage(canvas, paint, image, x, y, anchor);
		if (contains(touchX, touchY))
			canvas.drawRect(rect(), pressedPaint);
	}

	public boolean contains(float px, float py) {
		return rect().contains(px, py);
	}

	public boolean isClicked(float px, float py) {
		return contains(px, py);
	}
}
