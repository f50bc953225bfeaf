package com.solnefen.texasholdem.common;

import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.opengl.Texture2D;

/**
 * Digit labels drawn from a texture that holds the glyphs '0' to '9' side by side; the arrays
 * give each glyph's size and its offset within the texture.
 */
public class AtlasLabelFactory {

	public static AtlasLabel makeDigitLabel(Texture2D texture, int[] widths, int[] heights, int[] offsets) {
		return AtlasLabel.make("0", texture);
	}
}
