package com.solnefen.texasholdem.common;

import com.wiyun.engine.nodes.Sprite;

/**
 * A tab: a tap selects it and tells its listener, once; tapping it again while selected does
 * nothing. The listener deselects the other tabs.
 */
public class OneShotButton extends SelectableButton {
	private OneShotListener listener;

	public OneShotButton(Sprite normal, Sprite selected) {
		super(normal, selected);
	}

	public void setListener(OneShotListener listener) {
		this.listener = listener;
	}

	public void setTriggered(boolean triggered) {
		setSelected(triggered);
	}

	public Constants onClick() {
		if (!selected) {
			setSelected(true);
			if (listener != null) {
				listener.onTriggered();
			}
		}
		return null;
	}
}
