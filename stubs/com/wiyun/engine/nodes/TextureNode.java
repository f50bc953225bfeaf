// Stand-in for the com.wiyun.engine 2D engine: a node drawn from a texture (sprites, labels).
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYColor3B;

/** A textured node. Only its colour is kept; the drawing settings have no effect here. */
public class TextureNode extends Node {
    private WYColor3B color = WYColor3B.make(255, 255, 255);

    TextureNode() {
        setAnchor(0.5f, 0.5f);
    }

    public void setColor(WYColor3B color) {
        this.color = color;
    }

    public void setAutoFit(boolean autoFit) {
    }

    public void setDither(boolean dither) {
    }

    public void setFlipX(boolean flipX) {
    }
}
