/*
 * Passes the title toggle's state to the owning RoomScene, showing its seat panel overlay while
 * selected and hiding it otherwise.
 */
package com.solnefen.texasholdem.scene;

import com.solnefen.texasholdem.common.ToggleListener;

class RoomVisibilityListener implements ToggleListener {
	final RoomScene owner;

	RoomVisibilityListener(RoomScene room) {
		owner = room;
	}

	@Override
	public void onToggled(boolean isSelected) {
		if (isSelected) {
			owner.seatPanel.setVisible(true);
		} else {
			owner.seatPanel.setVisible(false);
		}
	}

}
