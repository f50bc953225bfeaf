/*
 * On a trigger of the first tab, clears the triggered state of tabs 1 and 2 in the shared array,
 * then shows dialog tab 0.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.common.OneShotButton;
import com.solnefen.texasholdem.common.OneShotListener;

class FirstTabListener implements OneShotListener {
	final TournamentDetailDialog dialog;
	private final OneShotButton tabs[];

	FirstTabListener(TournamentDetailDialog dialog, OneShotButton[] tabs) {
		this.dialog = dialog;
		this.tabs = tabs;
	}

	@Override
	public void onTriggered() {
		tabs[1].setTriggered(false);
		tabs[2].setTriggered(false);

		dialog.showTab(0);
	}
}
