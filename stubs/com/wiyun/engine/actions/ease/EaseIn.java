// Stand-in for the com.wiyun.engine 2D engine: eases an action in (slow start).
package com.wiyun.engine.actions.ease;

import com.wiyun.engine.actions.IntervalAction;

/** Progress t^rate. */
public class EaseIn extends EaseAction {
    private final float rate;

    EaseIn(IntervalAction inner, float rate) {
        super(inner);
        this.rate = rate;
    }

    public static EaseIn make(IntervalAction inner, float rate) {
        return new EaseIn(inner, rate);
    }

    @Override
    float ease(float t) {
        return (float) Math.pow(t, rate);
    }
}
