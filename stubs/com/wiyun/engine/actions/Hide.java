// Stand-in for the com.wiyun.engine 2D engine: hides a node at once.
package com.wiyun.engine.actions;

/** Makes the node invisible, at once. */
public class Hide extends FiniteTimeAction {

    Hide() {
        super(0);
    }

    public static Hide make() {
        return new Hide();
    }

    @Override
    protected void apply(float t) {
        target.setVisible(false);
    }
}
