// Stand-in for the com.wiyun.engine 2D engine: plays an Animation's frames.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;

/** Plays the frames of an animation once; it lasts the sum of the frame durations. */
public class Animate extends IntervalAction {

    Animate(Animation animation) {
        super(animation.getDuration());
    }

    public static Animate make(Animation animation) {
        return new Animate(animation);
    }
}
