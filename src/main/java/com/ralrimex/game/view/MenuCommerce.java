/*
 * A MenuPanel listing commerce news, each line being time then text.
 */
package com.ralrimex.game.view;

import com.ralrimex.game.data.CommerceInfo;
import com.ralrimex.main.mi.R;

import java.util.Vector;

/** Commerce news, filled by CommerceListHandler. */
public class MenuCommerce extends MenuPanel {
	public Vector infoList = new Vector();

	public MenuCommerce() {
		super(R.string.menu_commerce);
	}

	@Override
	protected void readData() {
		// Reads a snapshot; entries added later show only after dataChanged is set.
		Object[] list = infoList.toArray();
		for (int i = 0; i < list.length; i++)
			lines.add(((CommerceInfo) list[i]).time + " " + ((CommerceInfo) list[i]).text);
	}
}
