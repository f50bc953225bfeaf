// Stand-in for the com.wiyun.engine 2D engine: actions one after another.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

/** Runs its actions one after another; it lasts the sum of their durations. */
public class Sequence extends IntervalAction {
    private final FiniteTimeAction[] actions;
    private int index;
    private boolean indexStarted;
    private float indexBegin;

    Sequence(FiniteTimeAction[] actions) {
        super(total(actions));
        this.actions = actions;
    }

    public static Sequence make(FiniteTimeAction first, FiniteTimeAction... rest) {
        FiniteTimeAction[] all = new FiniteTimeAction[rest.length + 1];
        all[0] = first;
        System.arraycopy(rest, 0, all, 1, rest.length);
        return new Sequence(all);
    }

    private static float total(FiniteTimeAction[] actions) {
        float sum = 0;
        for (FiniteTimeAction a : actions) {
            sum += a.getDuration();
        }
        return sum;
    }

    @Override
    public void start(Node target) {
        index = 0;
        indexStarted = false;
        indexBegin = 0;
        super.start(target);
    }

    @Override
    protected void apply(float t) {
        float time = t * getDuration();
        while (index < actions.length && !isDone()) {
            FiniteTimeAction a = actions[index];
            if (!indexStarted) {
                a.start(target);
                indexStarted = true;
            }
            float d = a.getDuration();
            a.update(d <= 0 ? 1 : Math.min(1, (time - indexBegin) / d));
            if (t < 1 && time < indexBegin + d) {
                return;
            }
            a.finish();
            indexBegin += d;
            index++;
            indexStarted = false;
        }
    }
}
