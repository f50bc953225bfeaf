// Stand-in for the com.wiyun.engine 2D engine: a streak that leaves a ribbon behind points.
package com.wiyun.engine.nodes;

import com.wiyun.engine.Handles;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;

/** A streak; its points go to its ribbon, which is reached by handle. */
public class MotionStreak extends Node {
    private final LineRibbon ribbon = new LineRibbon();

    MotionStreak() {
    }

    public static MotionStreak make(float fade, Texture2D texture, WYColor4B color, int style) {
        return new MotionStreak();
    }

    /** The handle of the ribbon (LineRibbon.from). */
    public int getRibbon() {
        return Handles.of(ribbon);
    }

    public void reset() {
        ribbon.clearPoints();
    }

    public void addPoint(float x, float y) {
        ribbon.addPoint(x, y);
    }
}
