/*
 * A RectF subclass that adds only constructors and toRectF, which returns this same object.
 */
package com.ralrimex.tools;

import android.graphics.RectF;

public class SyRectF extends RectF {
	public SyRectF() {
	}

	public SyRectF(float left, float top, float right, float bottom) {
		super(left, top, right, bottom);
	}

	public RectF toRectF() {
		return this;
	}
}
