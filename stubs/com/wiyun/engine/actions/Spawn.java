// Stand-in for the com.wiyun.engine 2D engine: actions at the same time.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

/** Runs its actions together; it lasts as long as the longest. */
public class Spawn extends IntervalAction {
    private final FiniteTimeAction[] actions;

    Spawn(FiniteTimeAction[] actions) {
        super(longest(actions));
        this.actions = actions;
    }

    public static Spawn make(FiniteTimeAction first, FiniteTimeAction... rest) {
        FiniteTimeAction[] all = new FiniteTimeAction[rest.length + 1];
        all[0] = first;
        System.arraycopy(rest, 0, all, 1, rest.length);
        return new Spawn(all);
    }

    private static float longest(FiniteTimeAction[] actions) {
        float max = 0;
        for (FiniteTimeAction a : actions) {
            max = Math.max(max, a.getDuration());
        }
        return max;
    }

    @Override
    public void start(Node target) {
        super.start(target);
        for (FiniteTimeAction a : actions) {
            a.start(target);
        }
    }

    @Override
    protected void apply(float t) {
        float time = t * getDuration();
        for (FiniteTimeAction a : actions) {
            if (isDone()) {
                return;
            }
            if (a.isDone()) {
                continue;
            }
            float d = a.getDuration();
            a.update(d <= 0 ? 1 : Math.min(1, time / d));
            if (t >= 1 || time >= d) {
                a.finish();
            }
        }
    }
}
