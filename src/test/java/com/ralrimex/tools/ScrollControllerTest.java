/*
 * Checks that ScrollController ignores gestures that start outside its bounds, slows a fling by
 * its speed each update, and clamps the offset when the maximum shrinks.
 */
package com.ralrimex.tools;

import static com.ralrimex.Play.at;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScrollControllerTest {
	@Test
	public void onlyGesturesFromInsideMoveItAndAFlingSlowsToAStop() {
		ScrollController scroller = new ScrollController();
		scroller.setBounds(new SyRectF(0, 0, 100, 100));
		scroller.setSpeed(10);
		scroller.setMaxOffset(1000);
		// The scroll starts at (50, 150), below the 0 to 100 bounds, so the offset stays 0.
		scroller.onScroll(at(50, 150), at(50, 100), 0, 50);
		assertEquals(0, scroller.getOffset());
		// 1000 px/s is 50 a frame, less 10 each frame: 50 + 40 + 30 + 20 + 10
		scroller.onFling(at(50, 50), at(50, 10), 0, -1000);
		for (int i = 0; i < 10; i++)
			scroller.update();
		assertEquals(-150, scroller.getOffset());
		// Lowering the maximum clamps the existing -150 to -100.
		scroller.setMaxOffset(100);
		assertEquals(-100, scroller.getOffset());
	}
}
