// Stand-in for the com.wiyun.engine 2D engine: fades a node in.
package com.wiyun.engine.actions;

/** Fades the node from alpha 0 to 255. */
public class FadeIn extends FadeTo {

    FadeIn(float duration) {
        super(duration, 0, 255, false);
    }

    public static FadeIn make(float duration) {
        return new FadeIn(duration);
    }
}
