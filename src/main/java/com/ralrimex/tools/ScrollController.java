/*
 * Keeps a vertical offset that drags move directly. Flings instead set a per-frame velocity, which
 * update applies and then slows by speed each frame until it reaches zero.
 */
package com.ralrimex.tools;

import android.view.MotionEvent;

/**
 * Vertical scroll offset in [-maxOffset, 0]. Only gestures that start inside the bounds move it.
 */
public class ScrollController {
	private float speed;
	private SyRectF bounds;
	private int maxOffset;
	private float offset;
	private float velocity;

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setBounds(SyRectF bounds) {
		this.bounds = bounds;
	}

	public void setMaxOffset(int maxOffset) {
		this.maxOffset = maxOffset;
		// A smaller range pulls the current offset back inside it at once.
		offset = clamp(offset);
	}

	public void reset() {
		offset = 0;
		velocity = 0;
	}

	public int getOffset() {
		return (int) offset;
	}

	private float clamp(float value) {
		// With maxOffset 218, -300 becomes -218 and 50 becomes 0.
		return Math.max(-maxOffset, Math.min(0, value));
	}

	private boolean inside(MotionEvent down) {
		return down != null && bounds.contains(down.getX(), down.getY());
	}

	public void onScroll(MotionEvent down, MotionEvent move, float distanceX,
			float distanceY) {
		if (inside(down)) {
			velocity = 0;
			// distanceY is the previous y minus the new one, so dragging up lowers the offset; any
			// drag also stops a running fling.
			offset = clamp(offset - distanceY);
		}
	}

	/** Velocity is in pixels a second; update runs about 20 times a second. */
	public void onFling(MotionEvent down, MotionEvent up, float velocityX,
			float velocityY) {
		if (inside(down))
			velocity = velocityY / 20;
	}

	public void update() {
		offset = clamp(offset + velocity);
		// With velocity 400 and speed 30, the next values are 370, 340 and so on; once the size of
		// the velocity is at most speed it becomes 0 instead of passing zero.
		velocity = Math.abs(velocity) <= speed ? 0 : velocity - Math.signum(velocity) * speed;
	}

	/** The drag ends with its gesture: onScroll checks where each one started. */
	public void onUp(MotionEvent up) {
	}
}
