/*
 * Button node carrying one centred Label, whose text and font size callers set after construction.
 */
package com.solnefen.texasholdem.common;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;

/**
 * A button image with a text centred on it.
 */
public class LabeledButton extends Button {
	private final Label label;

	public LabeledButton(Sprite normal, Sprite selected, Sprite disabled) {
		super(normal, selected, disabled, null, null);
		label = Label.make("");
		label.setAnchor(0.5f, 0.5f);
		// The label is centred on the button's size at construction; later size changes do not
		// move it.
		label.setPosition(getWidth() / 2, getHeight() / 2);
		addChild(label);
	}

	public void setLabelFontSize(int size) {
		label.setFontSize(size);
	}

	public void setLabelText(String text) {
		label.setText(text);
	}
}
