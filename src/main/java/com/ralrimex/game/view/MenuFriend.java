/*
 * A MenuPanel whose lines are built from GameState's friend list through the friend_line string.
 */
package com.ralrimex.game.view;

import com.ralrimex.game.GameState;
import com.ralrimex.game.data.FriendInfo;
import com.ralrimex.main.mi.R;

/** The friend list with each friend's state. */
public class MenuFriend extends MenuPanel {
	public MenuFriend() {
		super(R.string.menu_friend);
	}

	@Override
	protected void readData() {
		// Read at init; later changes to the list show only after dataChanged is set.
		Object[] list = GameState.getInstance().getFriendList().toArray();
		for (int i = 0; i < list.length; i++)
			lines.add(getContext().getString(R.string.friend_line,
					((FriendInfo) list[i]).name, ((FriendInfo) list[i]).state));
	}
}
