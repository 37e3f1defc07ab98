/*
 * Callbacks that GameDialog makes to its owner for the confirm button and for taps outside it.
 */
package com.ralrimex.game.view;

public interface BackListener {
	boolean onMessage(short s, Object message);

	/** A tap outside the dialog; true closes it. */
	boolean onBack();

	/** The confirm button; the dialog closes after it. */
	void onAction();
}
