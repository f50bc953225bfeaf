/*
 * On a trigger of the second tab, clears the triggered state of tabs 0 and 2 in the shared array,
 * then shows dialog tab 1.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.common.OneShotButton;
import com.solnefen.texasholdem.common.OneShotListener;

class SecondTabListener implements OneShotListener {
	final TournamentDetailDialog dialog;
	private final OneShotButton tabs[];

	SecondTabListener(TournamentDetailDialog dialog, OneShotButton[] tabs) {
		this.dialog = dialog;
		this.tabs = tabs;
	}

	@Override
	public void onTriggered() {
		tabs[0].setTriggered(false);
		tabs[2].setTriggered(false);

		dialog.showTab(1);
	}
}
