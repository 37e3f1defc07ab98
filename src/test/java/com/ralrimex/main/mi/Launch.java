/*
 * Runs the game as a long Robolectric test in NATIVE graphics mode, so drawing yields real pixels
 * for the PNG, stepping the main looper by hand in 50 ms frames.
 */
package com.ralrimex.main.mi;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the game on an 800x480 screen for -Dseconds (60 by default): writes the screen to
 * target/screen.png each second and prints each new toast. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Launch {
	@Test
	public void run() throws Exception {
		View view = Robolectric.buildActivity(GameActivity.class).setup().get().getWindow()
				.getDecorView();
		Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		int toasts = 0;
		// Twenty frames a second: the default of 60 seconds gives 1200 frames.
		for (int frame = 0; frame < Integer.getInteger("seconds", 60) * 20; frame++) {
			view.draw(new Canvas(screen));
			// idleFor moves the looper's clock ahead and runs the tasks that are due; the real
			// sleep gives threads outside the looper, such as the network, the same time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
			// Only the latest toast's text can be read, so if several toasts appear in one frame,
			// the latest one is printed once for each.
			for (; toasts < ShadowToast.shownToastCount(); toasts++)
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			// Frames 0, 20, 40 and so on, once a second; each write replaces the file.
			if (frame % 20 == 0) {
				try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
					screen.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
			}
		}
	}
}
