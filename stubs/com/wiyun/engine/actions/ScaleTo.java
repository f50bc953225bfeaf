// Stand-in for the com.wiyun.engine 2D engine: scales a node.
package com.wiyun.engine.actions;

/** Scales the node from one scale to another over its duration. */
public class ScaleTo extends IntervalAction {
    private final float from;
    private final float to;

    ScaleTo(float duration, float from, float to) {
        super(duration);
        this.from = from;
        this.to = to;
    }

    public static ScaleTo make(float duration, float from, float to) {
        return new ScaleTo(duration, from, to);
    }

    @Override
    protected void apply(float t) {
        target.setScale(from + (to - from) * t);
    }
}
