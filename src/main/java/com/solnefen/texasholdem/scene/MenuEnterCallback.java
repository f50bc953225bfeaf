/*
 * Switches to the menu scene when the attached action stops; SplashScene attaches it to the star's
 * final shrink once loading reaches its target.
 */
package com.solnefen.texasholdem.scene;

import com.wiyun.engine.actions.Action;

class MenuEnterCallback implements Action.Callback {
    final SplashScene scene;

    MenuEnterCallback(SplashScene scene) {
        this.scene = scene;
    }

    @Override
    public void onStart(int i) {

    }

    @Override
    public void onStop(int i) {
        SceneManager.getInstance().gotoScene(SceneId.menu);
    }

    @Override
    public void onUpdate(int i, float f) {

    }
}
