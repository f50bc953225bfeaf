package com.solnefen.texasholdem.common;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.ZwoptexManager;

/**
 * A text drawn with one atlas frame per character: the frame of a character is the prefix
 * followed by its position in the charset, e.g. "sign_mul_digi10.png" for "." in
 * "0123456789.x". Characters outside the charset are skipped. alignment 0 puts posX at the left
 * edge, 1 at the centre and 2 at the right edge; anchorY places posY within the height.
 */
public class SpriteText extends Node {
	private final String prefix;
	private final String charset;
	public int alignment;
	public int spacing;
	public float posX;
	public float posY;
	public float anchorY;
	private String text = "";

	public SpriteText(String prefix, String charset) {
		this.prefix = prefix;
		this.charset = charset;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		for (Node child : getChildren()) {
			removeChild(child, true);
		}
		float x = 0;
		float height = 0;
		for (int i = 0; i < text.length(); i++) {
			int index = charset.indexOf(text.charAt(i));
			if (index < 0) {
				continue;
			}
			Sprite glyph = ZwoptexManager.makeSprite(prefix + index + ".png");
			glyph.setAnchor(0, 0);
			glyph.setPosition(x, 0);
			addChild(glyph);
			x += glyph.getWidth() + spacing;
			height = Math.max(height, glyph.getHeight());
		}
		float width = x > 0 ? x - spacing : 0;
		setContentSize(width, height);
		setAnchor(alignment * 0.5f, anchorY);
		setPosition(posX, posY);
	}
}
