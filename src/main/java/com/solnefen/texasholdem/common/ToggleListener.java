package com.solnefen.texasholdem.common;

/**
 * Told when a ToggleButton is tapped, with its new state.
 */
public interface ToggleListener {
	void onToggled(boolean selected);
}
