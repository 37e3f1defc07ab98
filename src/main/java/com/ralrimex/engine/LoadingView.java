/*
 * Tracks whether the loading indicator is shown; hide only clears the flag.
 */
package com.ralrimex.engine;

/**
 * The loading indicator; replies hide it.
 */
public class LoadingView {
	private boolean shown;

	public void hide() {
		shown = false;
	}
}
