/*
 * On a trigger of the third tab, clears the triggered state of tabs 0 and 1 in the shared array,
 * then shows dialog tab 2.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.common.OneShotButton;
import com.solnefen.texasholdem.common.OneShotListener;

class ThirdTabListener implements OneShotListener {
	final TournamentDetailDialog dialog;
	private final OneShotButton tabs[];

	ThirdTabListener(TournamentDetailDialog dialog, OneShotButton[] tabs) {
		this.dialog = dialog;
		this.tabs = tabs;
	}

	@Override
	public void onTriggered() {
		tabs[1].setTriggered(false);
		tabs[0].setTriggered(false);

		dialog.showTab(2);
	}
}
