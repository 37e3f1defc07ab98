/*
 * A MenuPanel with the battle settings title and no data lines.
 */
package com.ralrimex.game.view;

import com.ralrimex.main.mi.R;

/** Battle settings. */
public class MenuBattleSet extends MenuPanel {
	public MenuBattleSet() {
		super(R.string.menu_battle_set);
	}
}
