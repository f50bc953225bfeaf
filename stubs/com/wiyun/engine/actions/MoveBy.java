// Stand-in for the com.wiyun.engine 2D engine: moves a node by an offset.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

/** Moves the node by an offset from where it is when the action starts. */
public class MoveBy extends IntervalAction {
    private final float dx;
    private final float dy;
    private float startX;
    private float startY;

    MoveBy(float duration, float dx, float dy) {
        super(duration);
        this.dx = dx;
        this.dy = dy;
    }

    public static MoveBy make(float duration, float dx, float dy) {
        return new MoveBy(duration, dx, dy);
    }

    /** The move back: the opposite offset over the same time. */
    public MoveBy reverse() {
        return new MoveBy(getDuration(), -dx, -dy);
    }

    @Override
    public void start(Node target) {
        startX = target.getPositionX();
        startY = target.getPositionY();
        super.start(target);
    }

    @Override
    protected void apply(float t) {
        target.setPosition(startX + dx * t, startY + dy * t);
    }
}
