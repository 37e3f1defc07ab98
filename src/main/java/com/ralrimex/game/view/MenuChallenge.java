/*
 * A MenuPanel listing five challenge values, each label joined with its floors entry.
 */
package com.ralrimex.game.view;

import com.ralrimex.main.mi.R;

/** The challenge: start floor, gem, medicine, money and diamond. */
public class MenuChallenge extends MenuPanel {
	public int[] floors = new int[5];
	private String[] labels;

	public MenuChallenge() {
		super(R.string.menu_challenge);
	}

	@Override
	public void init() {
		labels = getContext().getResources().getStringArray(R.array.challenge_labels);
		// The labels load before super.init because super.init calls readData, which reads them.
		super.init();
	}

	/** ChallengeInfoHandler writes floors directly, so they are read every frame. */
	@Override
	public void update() {
		dataChanged = true;
		super.update();
	}

	@Override
	protected void readData() {
		for (int i = 0; i < floors.length; i++)
			lines.add(labels[i] + floors[i]);
	}
}
