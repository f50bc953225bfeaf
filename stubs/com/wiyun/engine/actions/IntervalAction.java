// Stand-in for the com.wiyun.engine 2D engine: an action spread over an interval.
package com.wiyun.engine.actions;

/** An action spread over its duration (the kind that ease wrappers take). */
public abstract class IntervalAction extends FiniteTimeAction {

    protected IntervalAction(float duration) {
        super(duration);
    }
}
