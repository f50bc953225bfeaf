// Stand-in for the com.wiyun.engine 2D engine: exponential ease out.
package com.wiyun.engine.actions.ease;

import com.wiyun.engine.actions.IntervalAction;

/** Progress 1 - 2^(-10t), reaching 1 at t = 1. */
public class EaseExponentialOut extends EaseAction {

    EaseExponentialOut(IntervalAction inner) {
        super(inner);
    }

    public static EaseExponentialOut make(IntervalAction inner) {
        return new EaseExponentialOut(inner);
    }

    @Override
    float ease(float t) {
        return t >= 1 ? 1 : (float) (1 - Math.pow(2, -10 * t));
    }
}
