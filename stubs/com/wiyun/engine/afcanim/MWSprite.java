// Stand-in for the com.wiyun.engine 2D engine: a frame animation read from an animation file.
package com.wiyun.engine.afcanim;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;

/**
 * An animation sprite. The animation file is not read: every animation counts as FRAMES frames
 * of the unit interval. tick advances it; with a loop count of 1 or more it ends after that many
 * passes, with -1 it never ends.
 */
public class MWSprite extends Node {
    private static final int FRAMES = 10;

    private int loopCount = 1;
    private float unitInterval = 0.1f;
    private float elapsed;

    MWSprite() {
    }

    public static MWSprite make(String animFile, boolean isFile, int animIndex, Texture2D... textures) {
        return new MWSprite();
    }

    public void setLoopCount(int count) {
        loopCount = count;
    }

    /** Only tick advances the animation here, forced or not. */
    public void setForceTickMode(boolean force) {
    }

    public void setUnitInterval(float interval) {
        unitInterval = interval;
    }

    public void tick(float dt) {
        elapsed += dt;
    }

    public boolean isAnimationEnded() {
        return loopCount >= 1 && elapsed >= loopCount * FRAMES * unitInterval;
    }
}
