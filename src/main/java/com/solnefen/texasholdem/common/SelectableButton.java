package com.solnefen.texasholdem.common;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.TargetSelector;

/**
 * A button image with a selected image over it, shown while it is selected; a tap calls onClick.
 */
abstract class SelectableButton extends Node {
	private final Sprite selectedImage;
	boolean selected;

	SelectableButton(Sprite normal, Sprite selected) {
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

	public void setSelected(boolean selected) {
		this.selected = selected;
		selectedImage.setVisible(selected);
	}

	public abstract Constants onClick();
}
