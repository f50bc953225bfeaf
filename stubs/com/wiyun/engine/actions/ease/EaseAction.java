// Stand-in for the com.wiyun.engine 2D engine: the base of the ease wrappers.
package com.wiyun.engine.actions.ease;

import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.nodes.Node;

/** Runs an inner action over the same duration, with its progress reshaped by a curve. */
abstract class EaseAction extends IntervalAction {
    private final IntervalAction inner;

    EaseAction(IntervalAction inner) {
        super(inner.getDuration());
        this.inner = inner;
    }

    /** The curve, from 0..1 to 0..1. */
    abstract float ease(float t);

    @Override
    public void start(Node target) {
        super.start(target);
        inner.start(target);
    }

    @Override
    protected void apply(float t) {
        inner.update(ease(t));
    }

    /** The inner action completes with this one (its onStop first). */
    @Override
    public void finish() {
        if (!isDone()) {
            inner.finish();
        }
        super.finish();
    }
}
