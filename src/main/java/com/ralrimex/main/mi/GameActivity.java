/*
 * Sets up the game when the activity is created. It installs the first scene and the drawing view,
 * then opens the server connection on a separate thread with the reply handlers. Last it starts
 * sign-in, whose callback stores the account and session in the GameState singleton.
 */
package com.ralrimex.main.mi;

import android.app.Activity;
import android.os.Bundle;

import com.ralrimex.engine.SceneManager;
import com.ralrimex.game.GameState;
import com.ralrimex.game.view.Scene;
import com.ralrimex.handler.ReplyHandlers;
import com.xiaomi.AccountCallback;
import com.xiaomi.MiPayManager;

/**
 * Starts the game: the scene, the game view, the connection to the server and the sign-in.
 */
public class GameActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init runs before setScene and before GameView is built, and GameView's constructor reads
		// the same SceneManager singleton.
		SceneManager.getInstance().init(this);
		SceneManager.getInstance().setScene(new Scene());
		setContentView(new GameView(this));

		// Host and port are read here on the main thread and captured as finals by the thread
		// below.
		final String host = getString(R.string.server_host);
		final int port = getResources().getInteger(R.integer.server_port);
		// Android allows no network on the main thread.
		new Thread() {
			@Override
			public void run() {
				SceneManager.getInstance().connect(host, port, ReplyHandlers.create());
			}
		}.start();

		// Nothing waits for sign-in, so the connection may open before account and session are
		// set.
		MiPayManager.getInstance().setCallback(new AccountCallback() {
			@Override
			public void onAccountResult(String account, String session) {
				GameState.getInstance().account = account;
				GameState.getInstance().session = session;
			}
		});
		MiPayManager.getInstance().login(this);
	}
}
