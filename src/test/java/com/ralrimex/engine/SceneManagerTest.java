/*
 * Checks how touches are routed among stacked views. A touch goes to the topmost view whose area
 * holds it, and a modal view on top takes touches even outside its own area.
 */
package com.ralrimex.engine;

import static com.ralrimex.Play.*;
import static org.junit.Assert.*;

import android.graphics.Canvas;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneManagerTest {
	/**
	 * A 100x100 box at x that counts the downs and ups it gets and returns false from both.
	 */
	static class Box extends SubViewInterface {
		int downs;
		int ups;

		Box(int x, boolean modal) {
			setPosX(x);
			setWidth(100);
			setHeight(100);
			setModal(modal);
		}

		@Override
		public void init() {
		}

		@Override
		public void draw(Canvas canvas) {
		}

		@Override
		public boolean onDown(MotionEvent e) {
			downs++;
			return false;
		}

		@Override
		public boolean onUp(MotionEvent e) {
			ups++;
			return false;
		}
	}

	@Test
	public void touchGoesToTheTopViewThatHoldsItAndStopsAtAModalView() throws Exception {
		newGame();
		SceneManager manager = SceneManager.getInstance();
		Box low = new Box(0, false);
		Box high = new Box(50, false);
		manager.addView(low);
		manager.addView(high);
		// x 60 lies in both boxes, which start at 0 and at 50, yet only the higher one gets it; x
		// 10 lies only in the lower one.
		tap(60, 10);
		tap(10, 10);
		assertEquals(1, high.downs);
		assertEquals(1, high.ups);
		assertEquals(1, low.downs);
		Box modal = new Box(500, true);
		manager.addView(modal);
		// The modal box spans 500..600, yet it takes the tap at 60 and the box below gets nothing.
		tap(60, 10);
		assertEquals(1, modal.downs);
		assertEquals(1, high.downs);
		manager.removeView(modal);
		assertSame(high, manager.getCurrentView());
	}
}
