/*
 * Test helpers that restart the game and drive it as GameView would. newGame clears the GameState
 * singleton by reflection and sets up a new scene. tap and longPress make the gesture calls in the
 * order a real touch makes them. frame runs one update and draw onto an 800x480 bitmap and returns
 * Robolectric's record of what was drawn.
 */
package com.ralrimex;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.SceneManager;
import com.ralrimex.game.GameState;
import com.ralrimex.game.view.Scene;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import java.lang.reflect.Field;

/** Test helpers: a new game joined as the start joins it, touches and frames. */
public class Play {
	public static void newGame() throws Exception {
		Field state = GameState.class.getDeclaredField("instance");
		state.setAccessible(true);
		// Clearing the static instance field drops state left by earlier tests.
		state.set(null, null);
		SceneManager.getInstance().init(RuntimeEnvironment.getApplication());
		SceneManager.getInstance().setScene(new Scene());
	}

	public static MotionEvent at(float x, float y) {
		// Each event is an ACTION_DOWN at time 0; the callbacks are called by name, so the action
		// does not pick which one runs.
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
	}

	public static void tap(float x, float y) {
		SceneManager.getInstance().onDown(at(x, y));
		SceneManager.getInstance().onSingleTapUp(at(x, y));
		SceneManager.getInstance().onUp(at(x, y));
	}

	public static void longPress(float x, float y) {
		SceneManager.getInstance().onDown(at(x, y));
		SceneManager.getInstance().onLongPress(at(x, y));
		SceneManager.getInstance().onUp(at(x, y));
	}

	/** Runs one frame and gives what it drew. */
	public static ShadowCanvas frame() {
		SceneManager.getInstance().update();
		// 800x480 matches the space GameView scales to, so test coordinates are game coordinates.
		Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
		SceneManager.getInstance().draw(canvas);
		return shadowOf(canvas);
	}

	/** The texts one frame draws, a line each. */
	public static String texts() {
		ShadowCanvas canvas = frame();
		StringBuilder texts = new StringBuilder();
		// Texts come in drawing order, each ended by a newline, so tests can match runs of lines.
		for (int i = 0; i < canvas.getTextHistoryCount(); i++)
			texts.append(canvas.getDrawnTextEvent(i).text).append('\n');
		return texts.toString();
	}

	public static Object top() {
		return SceneManager.getInstance().getCurrentView();
	}
}
