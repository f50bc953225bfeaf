/*
 * A tap calls UserCardView's sendEvent with identifier 4 and the image entry at the index fixed at
 * construction; UserCardView only creates one with index 0.
 */
package com.elmetia.feed;

import android.view.View;

/** 回复图片点击 */
final class ReplyImageClickListener implements View.OnClickListener {
    final UserCardView owner;
    final int index;

    ReplyImageClickListener(UserCardView userCardView, int index) {
        this.owner = userCardView;
        this.index = index;
    }

    public void onClick(View v) {
        owner.sendEvent(4, owner.item.images.get(index));
    }

}
