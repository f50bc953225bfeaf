// Stand-in for the com.wiyun.engine 2D engine: repeats an action without end.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

/** Runs its action again each time it completes; it never ends by itself. */
public class RepeatForever extends Action {
    private final FiniteTimeAction action;
    private float elapsed;

    RepeatForever(FiniteTimeAction action) {
        this.action = action;
    }

    public static RepeatForever make(FiniteTimeAction action) {
        return new RepeatForever(action);
    }

    @Override
    public void start(Node target) {
        super.start(target);
        elapsed = 0;
        action.start(target);
    }

    @Override
    public void step(float dt) {
        if (isDone()) {
            return;
        }
        float d = action.getDuration();
        elapsed += dt;
        // Each pass that completes in this step ends and starts again.
        while (!isDone() && (d <= 0 || elapsed >= d)) {
            action.update(1);
            action.finish();
            action.start(target);
            if (d <= 0) {
                return;
            }
            elapsed -= d;
        }
        if (!isDone()) {
            action.update(elapsed / d);
        }
    }
}
