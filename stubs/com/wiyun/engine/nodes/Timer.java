// Stand-in for the com.wiyun.engine 2D engine: one scheduled selector of a node.
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

/** A selector called every interval seconds (every frame for 0), or once after a delay. */
final class Timer {
    final TargetSelector selector;
    final float interval;
    final boolean once;
    private float elapsed;

    Timer(TargetSelector selector, float interval, boolean once) {
        this.selector = selector;
        this.interval = interval;
        this.once = once;
    }

    /** Adds dt; true when the selector is due. */
    boolean advance(float dt) {
        elapsed += dt;
        return elapsed >= interval;
    }

    /** Calls the selector with the time since its last call. */
    void fire() {
        float delta = elapsed;
        elapsed = 0;
        selector.invoke(delta);
    }
}
