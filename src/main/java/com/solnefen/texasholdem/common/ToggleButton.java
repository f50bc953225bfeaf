package com.solnefen.texasholdem.common;

import com.wiyun.engine.nodes.Sprite;

/**
 * A check box: each tap flips it and tells its listener the new state. setSelected and reset
 * change the state without telling the listener.
 */
public class ToggleButton extends SelectableButton {
	private ToggleListener listener;

	public ToggleButton(Sprite normal, Sprite selected) {
		super(normal, selected);
	}

	public void setListener(ToggleListener listener) {
		this.listener = listener;
	}

	public void reset() {
		setSelected(false);
	}

	public Constants onClick() {
		setSelected(!selected);
		if (listener != null) {
			listener.onToggled(selected);
		}
		return null;
	}
}
