/*
 * When a card-dealing animation ends, this callback removes the temporary animated sprite from the
 * seat's table and passes the card to the seat. The success flag picks the path: dealCard at the
 * given index when true, setOppCard at the same index when false.
 */
package com.solnefen.texasholdem.popup;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.nodes.Sprite;

import com.solnefen.texasholdem.game.eval.Card;

class ActionStopCallback implements Action.Callback {

    final PlayerSeat owner;
    private final Sprite sprite;
    private final boolean success;
    private final Card item;
    private final int index;

    ActionStopCallback(PlayerSeat owner, Sprite sprite, boolean success, Card item, int index) {
        super();
        this.owner = owner;
        this.sprite = sprite;
        this.success = success;
        this.item = item;
        this.index = index;
    }

    @Override
    public void onStart(int arg0) {
    }

    @Override
    public void onStop(int arg0) {
        // The flying sprite is removed before the card is placed, so the table never shows the
        // animated copy and the placed card together.
        owner.table.removeChild(this.sprite, true);
        if (success) {
            owner.dealCard(this.item, index);
        } else {
            owner.setOppCard(this.item, this.index);
        }
    }

    @Override
    public void onUpdate(int arg0, float arg1) {
    }
}
