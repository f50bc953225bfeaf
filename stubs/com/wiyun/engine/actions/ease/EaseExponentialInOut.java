// Stand-in for the com.wiyun.engine 2D engine: exponential ease in and out.
package com.wiyun.engine.actions.ease;

import com.wiyun.engine.actions.IntervalAction;

/** Exponential in for the first half, exponential out for the second. */
public class EaseExponentialInOut extends EaseAction {

    EaseExponentialInOut(IntervalAction inner) {
        super(inner);
    }

    public static EaseExponentialInOut make(IntervalAction inner) {
        return new EaseExponentialInOut(inner);
    }

    @Override
    float ease(float t) {
        if (t <= 0 || t >= 1) {
            return t <= 0 ? 0 : 1;
        }
        if (t < 0.5f) {
            return (float) (Math.pow(2, 10 * (2 * t - 1)) / 2);
        }
        return (float) ((2 - Math.pow(2, -10 * (2 * t - 1))) / 2);
    }
}
