// Stand-in for the com.wiyun.engine 2D engine: eases an action out (slow end).
package com.wiyun.engine.actions.ease;

import com.wiyun.engine.actions.IntervalAction;

/** Progress t^(1/rate). */
public class EaseOut extends EaseAction {
    private final float rate;

    EaseOut(IntervalAction inner, float rate) {
        super(inner);
        this.rate = rate;
    }

    public static EaseOut make(IntervalAction inner, float rate) {
        return new EaseOut(inner, rate);
    }

    @Override
    float ease(float t) {
        return (float) Math.pow(t, 1 / rate);
    }
}
