/*
 * Callback on the splash star's opening grow-in scale; all three hooks are empty, so the action's
 * start, progress and end trigger nothing.
 */
package com.solnefen.texasholdem.scene;

import com.wiyun.engine.actions.Action;

class SplashScaleCallback implements Action.Callback {
    final SplashScene scene;

    SplashScaleCallback(SplashScene scene) {
        this.scene = scene;
    }

    @Override
    public void onStart(int i) {
    }

    @Override
    public void onStop(int i) {
    }

    @Override
    public void onUpdate(int i, float f) {
    }
}
