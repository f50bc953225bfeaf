// Stand-in for the com.wiyun.engine 2D engine: an action with a duration.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

/** An action that lasts a given time; its progress t runs from 0 to 1 over it. */
public abstract class FiniteTimeAction extends Action {
    private final float duration;
    private float elapsed;

    protected FiniteTimeAction(float duration) {
        this.duration = Math.max(0, duration);
    }

    // ---- engine side ----

    public float getDuration() {
        return duration;
    }

    @Override
    public void start(Node target) {
        elapsed = 0;
        super.start(target);
    }

    @Override
    public void step(float dt) {
        if (isDone()) {
            return;
        }
        elapsed += dt;
        float t = duration <= 0 ? 1 : Math.min(1, elapsed / duration);
        update(t);
        if (t >= 1) {
            finish();
        }
    }

    /** Applies progress t (0..1) and tells the callback. */
    public void update(float t) {
        if (isDone()) {
            return;
        }
        apply(t);
        notifyUpdate(t);
    }

    /** What the action does to its node at progress t. */
    protected void apply(float t) {
    }
}
