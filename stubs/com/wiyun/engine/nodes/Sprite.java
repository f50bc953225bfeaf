// Stand-in for the com.wiyun.engine 2D engine: a sprite, a blank placeholder here.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

/** A sprite. No art is read, so every sprite is a blank placeholder of one fixed size. */
public class Sprite extends TextureNode {
    private final Texture2D texture;

    Sprite(Texture2D texture) {
        this.texture = texture;
        setContentSize(PLACEHOLDER_SIZE, PLACEHOLDER_SIZE);
    }

    /** A sprite of a texture, or a bare placeholder for null. */
    public static Sprite make(Texture2D texture) {
        return new Sprite(texture);
    }
}
