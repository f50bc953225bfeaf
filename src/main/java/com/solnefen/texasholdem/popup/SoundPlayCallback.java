/*
 * Plays the chip sound sound/hechip.ogg when the attached action stops, so the sound comes at the
 * end of the animation rather than at its start.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.assets.SoundManager;
import com.wiyun.engine.actions.Action;

class SoundPlayCallback implements Action.Callback {
    final ChipLayer seat;

    SoundPlayCallback(ChipLayer seat) {
        this.seat = seat;
    }

    @Override
    public void onStart(int i) {

    }

    @Override
    public void onStop(int i) {
        SoundManager.playEffect("sound/hechip.ogg");
    }

    @Override
    public void onUpdate(int i, float f) {

    }
}
