package com.elmetia.home.hot;

/**
 * Holds the currently selected position of the topic gallery.
 */
class SelectionState {
	final HotPage owner;
	/**
	 * Starts at 0 and is overwritten by HotPage's gallery selection listener.
	 */
	public int position;

	SelectionState(HotPage owner) {
		this.owner = owner;
		this.position = 0;
	}
}
