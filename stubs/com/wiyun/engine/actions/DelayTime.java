// Stand-in for the com.wiyun.engine 2D engine: an action that only waits.
package com.wiyun.engine.actions;

/** Waits for its duration. */
public class DelayTime extends IntervalAction {

    DelayTime(float duration) {
        super(duration);
    }

    public static DelayTime make(float duration) {
        return new DelayTime(duration);
    }
}
