/*
 * When the attached action stops, removes its chip sprite from the ChipLayer, then asks the table
 * layer to show a reward at the stored start coordinates; the start and update hooks do nothing.
 */
package com.solnefen.texasholdem.popup;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.nodes.Sprite;

class RemoveAndMoveCallback implements Action.Callback {
    final ChipLayer seat;
    private final Sprite sprite;
    private final float startX;
    private final float startY;

    RemoveAndMoveCallback(ChipLayer seat, Sprite chip, float startX, float startY) {
        this.seat = seat;
        this.sprite = chip;
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    public void onStart(int i) {

    }

    @Override
    public void onStop(int i) {
        seat.removeChild(sprite, true);
        seat.table.tableLayer.showReward(startX, startY);
    }

    @Override
    public void onUpdate(int i, float f) {

    }
}
