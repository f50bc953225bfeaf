package com.solnefen.texasholdem.common;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.TargetSelector;

/**
 * A check box: each tap flips it and tells its listener the new state. setSelected and reset
 * change the state without telling the listener.
 */
public class ToggleButton extends Node {
	private final Sprite selectedImage;
	private boolean selected;
	private ToggleListener listener;

	public ToggleButton(Sprite normal, Sprite selected) {
		setContentSize(normal.getWidth(), normal.getHeight());
		Button button = Button.make(normal, null, null, null, new TargetSelector(this, "onClick", null));
		button.setAnchor(0, 0);
		button.setPosition(0, 0);
		addChild(button);
		selectedImage = selected;
		selectedImage.setAnchor(0, 0);
		selectedImage.setPosition(0, 0);
		addChild(selectedImage);
		setSelected(false);
	}

	public void setListener(ToggleListener listener) {
		this.listener = listener;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
		selectedImage.setVisible(selected);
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
