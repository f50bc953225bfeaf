// Stand-in for the com.wiyun.engine 2D engine: a label drawn from a glyph atlas.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

/** A label whose glyphs come from a texture; it behaves as a Label here. */
public class AtlasLabel extends Label {
    AtlasLabel(String text) {
        super(text, DEFAULT_FONT_SIZE);
    }

    /** A label of the given text over a glyph texture (the game builds its digit font with it). */
    public static AtlasLabel make(String text, Texture2D texture) {
        return new AtlasLabel(text);
    }
}
