// Stand-in for the com.wiyun.engine 2D engine: a list of frames played by Animate.
package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;
import java.util.List;

/** Frames with their durations; a frame without its own duration lasts the default one. */
public class Animation extends BaseWYObject {
    private final float frameDuration;
    private final List<SpriteFrame> frames = new ArrayList<>();

    public Animation(int id, float frameDuration, Texture2D... textures) {
        this.frameDuration = frameDuration;
    }

    public void addFrame(SpriteFrame frame) {
        frames.add(frame);
    }

    /** Engine side: the time to play every frame once. */
    public float getDuration() {
        float total = 0;
        for (SpriteFrame f : frames) {
            total += f.getDuration() > 0 ? f.getDuration() : frameDuration;
        }
        return total;
    }
}
