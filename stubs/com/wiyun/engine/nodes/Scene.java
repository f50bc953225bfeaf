// Stand-in for the com.wiyun.engine 2D engine: a scene, the root the Director runs.
package com.wiyun.engine.nodes;

import android.view.KeyEvent;

/** The root of a screen. It fills the design size. */
public class Scene extends Node {

    protected Scene() {
        setContentSize(DESIGN_WIDTH, DESIGN_HEIGHT);
        setAnchor(0.5f, 0.5f);
        setRelativeAnchorPoint(false);
    }

    /** Back goes to onBackButton. */
    @Override
    public boolean wyKeyDown(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return onBackButton();
        }
        return super.wyKeyDown(event);
    }

    /** Called on Back; false lets the key through. */
    protected boolean onBackButton() {
        return false;
    }
}
