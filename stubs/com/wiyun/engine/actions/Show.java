// Stand-in for the com.wiyun.engine 2D engine: shows a node at once.
package com.wiyun.engine.actions;

/** Makes the node visible, at once. */
public class Show extends FiniteTimeAction {

    Show() {
        super(0);
    }

    public static Show make() {
        return new Show();
    }

    @Override
    protected void apply(float t) {
        target.setVisible(true);
    }
}
