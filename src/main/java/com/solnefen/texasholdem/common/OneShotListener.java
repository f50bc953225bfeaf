package com.solnefen.texasholdem.common;

/**
 * Told when a OneShotButton is tapped into its selected state.
 */
public interface OneShotListener {
	void onTriggered();
}
