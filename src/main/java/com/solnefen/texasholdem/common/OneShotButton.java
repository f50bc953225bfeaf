package com.solnefen.texasholdem.common;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.TargetSelector;

/**
 * A tab: a tap selects it and tells its listener, once; tapping it again while selected does
 * nothing. The listener deselects the other tabs.
 */
public class OneShotButton extends Node {
	private final Sprite selectedImage;
	private boolean selected;
	private OneShotListener listener;

	public OneShotButton(Sprite normal, Sprite selected) {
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

	public void setListener(OneShotListener listener) {
		this.listener = listener;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
		selectedImage.setVisible(selected);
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
