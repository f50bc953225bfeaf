// Stand-in for the com.wiyun.engine 2D engine: one frame of an animation.
package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseWYObject;

/** A frame of an atlas, used in animations. It only has a duration here. */
public class SpriteFrame extends BaseWYObject {
    private float duration;

    /** Engine side: made by ZwoptexManager.getSpriteFrame. */
    public SpriteFrame() {
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    float getDuration() {
        return duration;
    }
}
