/*
 * Removes a flying heart sprite from the table once its action stops, ignoring start and progress
 * events. flyHeart creates one instance per heart.
 */
package com.solnefen.texasholdem.popup;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.nodes.Sprite;

class RewardCallback implements Action.Callback {
    final GameLayer layer;

    private final Sprite heartSprite;

    RewardCallback(GameLayer layer, Sprite heartSprite) {
        this.layer = layer;
        this.heartSprite = heartSprite;
    }

    @Override
    public void onStart(int tag) {

    }

    @Override
    public void onStop(int tag) {
        layer.table.removeChild(heartSprite, true);
    }

    @Override
    public void onUpdate(int tag, float percent) {

    }
}
