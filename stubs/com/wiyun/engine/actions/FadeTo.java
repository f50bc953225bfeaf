// Stand-in for the com.wiyun.engine 2D engine: fades a node between two alphas.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

/** Changes the node's alpha (and, when asked, its descendants') over its duration. */
public class FadeTo extends IntervalAction {
    private final int from;
    private final int to;
    private final boolean children;

    FadeTo(float duration, int from, int to, boolean children) {
        super(duration);
        this.from = from;
        this.to = to;
        this.children = children;
    }

    public static FadeTo make(float duration, int from, int to) {
        return new FadeTo(duration, from, to, false);
    }

    public static FadeTo make(float duration, int from, int to, boolean children) {
        return new FadeTo(duration, from, to, children);
    }

    @Override
    protected void apply(float t) {
        setAlpha(target, Math.round(from + (to - from) * t));
    }

    private void setAlpha(Node node, int alpha) {
        node.setAlpha(alpha);
        if (children) {
            for (Node child : node.getChildren()) {
                setAlpha(child, alpha);
            }
        }
    }
}
