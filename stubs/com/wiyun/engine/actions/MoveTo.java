// Stand-in for the com.wiyun.engine 2D engine: moves a node between two points.
package com.wiyun.engine.actions;

/** Moves the node from one point to another over its duration. */
public class MoveTo extends IntervalAction {
    private final float fromX;
    private final float fromY;
    private final float toX;
    private final float toY;

    MoveTo(float duration, float fromX, float fromY, float toX, float toY) {
        super(duration);
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }

    public static MoveTo make(float duration, float fromX, float fromY, float toX, float toY) {
        return new MoveTo(duration, fromX, fromY, toX, toY);
    }

    @Override
    protected void apply(float t) {
        target.setPosition(fromX + (toX - fromX) * t, fromY + (toY - fromY) * t);
    }
}
