/*
 * A tap on the thumb at this index calls CrossPromotionView's sendEvent with identifier 1001 and
 * that screenshot entry; CrossPromotionView caches one instance per index.
 */
package com.elmetia.feed;

import android.view.View;

/** 缩略图点击 */
final class ThumbClickListener implements View.OnClickListener {
    final CrossPromotionView owner;
    final int index;

    ThumbClickListener(CrossPromotionView crossPromotionView, int index) {
        this.owner = crossPromotionView;
        this.index = index;
    }

    public void onClick(View v) {
        owner.sendEvent(1001, owner.item.screenshots.get(index));
    }

}
