// Stand-in for the com.wiyun.engine 2D engine: fades a node out.
package com.wiyun.engine.actions;

/** Fades the node (and, when asked, its descendants) from alpha 255 to 0. */
public class FadeOut extends FadeTo {

    FadeOut(float duration, boolean children) {
        super(duration, 255, 0, children);
    }

    public static FadeOut make(float duration) {
        return new FadeOut(duration, false);
    }

    public static FadeOut make(float duration, boolean children) {
        return new FadeOut(duration, children);
    }
}
