/*
 * Starts GameActivity under Robolectric on an 800x480 landscape screen and checks three paths:
 * startup drawing, tapping to the menu and connecting to a local LoopbackServer; sign-in answers
 * turned into account state and toasts through MiPayManager and the stub e; and payment orders
 * logged by that stub. The tests share singletons (e, SceneManager, GameState, MiPayManager), so
 * each test compares against values read at its own start, and tearDown puts the login answer back
 * after every test.
 */
package com.ralrimex.main.mi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralrimex.LoopbackServer;
import com.ralrimex.engine.SceneManager;
import com.ralrimex.game.GameState;
import com.ralrimex.game.view.GameMenu;
import com.xiaomi.MiPayManager;
import com.xiaomi.gamecenter.sdk.e;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameActivityTest {
	@After
	public void tearDown() {
		// The stub starts with -102, and its instance is static, so without this reset a test's
		// chosen answer would reach the tests after it.
		e.a().setLoginResult(-102, null);
	}

	@Test
	public void theGameStartsDrawsConnectsAndSignsIn() throws Exception {
		// The server is opened before the activity and listens on the port the app reads from
		// R.integer.server_port, so the game's connection on startup has something to reach.
		LoopbackServer server = new LoopbackServer(RuntimeEnvironment.getApplication().getResources()
				.getInteger(R.integer.server_port));
		try {
			GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
			View view = activity.getWindow().getDecorView();
			// The frame count is a singleton that earlier tests may have advanced, so the check is
			// one more than this reading.
			int frames = SceneManager.getInstance().getFrameCount();
			view.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
			assertEquals(frames + 1, SceneManager.getInstance().getFrameCount());
			long now = SystemClock.uptimeMillis();
			// A down and an up at (100, 240), 50 ms apart; the assertion below expects this tap to
			// open GameMenu.
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 240, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 240, 0));
			assertTrue(SceneManager.getInstance().getCurrentView() instanceof GameMenu);
			// The connection arrives on another thread, so this polls up to 100 times at 50 ms,
			// about five seconds, before failing.
			for (int i = 0; i < 100 && server.client == null; i++)
				Thread.sleep(50);
			assertNotNull(server.client);
			// Runs the tasks posted to the main looper, which include the sign-in toast; with the
			// stub's default -102 that is the failure text.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		} finally {
			// Closing in finally frees the port even when an assertion fails, so later tests can
			// bind it again.
			server.close();
		}
	}

	@Test
	public void signInFillsTheAccountAndShowsEachCodesToast() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		// The stub hands (0, this account) to the sign-in listener; the session is checked as the
		// number 42 written as text.
		e.a().setLoginResult(0, new MiAccountInfo(42, "侠客"));
		MiPayManager.getInstance().login(activity);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("侠客", GameState.getInstance().account);
		assertEquals("42", GameState.getInstance().session);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// Each code is sent with a null account and must give its own toast.
		int[] codes = { -12, -18006 };
		String[] toasts = { "注销成功", "正在执行，不要重复操作" };
		for (int i = 0; i < codes.length; i++) {
			e.a().setLoginResult(codes[i], null);
			MiPayManager.getInstance().login(activity);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void paymentSendsAFreshOrderAndIsNotPaid() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		// Two identical calls; the regex expects the user info "600-12-1" from the first three
		// arguments, amount 9 from the last, and a 36-character order ID of hex digits and dashes.
		MiPayManager.getInstance().pay(activity, 600, 12, 1, 9);
		MiPayManager.getInstance().pay(activity, 600, 12, 1, 9);
		List<ShadowLog.LogItem> orders = ShadowLog.getLogsForTag("StoreStandIn");
		assertEquals(2, orders.size());
		for (ShadowLog.LogItem order : orders)
			assertTrue(order.msg.matches("order [-0-9a-f]{36}, user info 600-12-1, amount 9: not paid"));
		// Since the arguments match, differing messages can only come from differing order IDs.
		assertNotEquals(orders.get(0).msg, orders.get(1).msg);
	}
}
