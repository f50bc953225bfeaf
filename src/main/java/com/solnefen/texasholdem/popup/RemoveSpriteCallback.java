/*
 * Removes the given sprite from its ChipLayer, with cleanup, once the attached action stops, so
 * the sprite disappears at the end of its animation; start and update are ignored.
 */
package com.solnefen.texasholdem.popup;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.nodes.Sprite;

class RemoveSpriteCallback implements Action.Callback {
    final ChipLayer seat;
    private final Sprite sprite;

    RemoveSpriteCallback(ChipLayer seat, Sprite chip) {
        this.seat = seat;
        this.sprite = chip;
    }

    @Override
    public void onStart(int i) {

    }

    @Override
    public void onStop(int i) {
        seat.removeChild(sprite, true);
    }

    @Override
    public void onUpdate(int i, float f) {

    }
}
