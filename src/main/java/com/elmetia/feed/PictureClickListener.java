/*
 * Set on PostItemView's large first image; a tap calls sendEvent with identifier 2 and the first
 * entry of the topic's images.
 */
package com.elmetia.feed;

import android.view.View;

/** 图片点击事件 */
final class PictureClickListener implements View.OnClickListener {
    final PostItemView owner;

    PictureClickListener(PostItemView postItemView) {
        this.owner = postItemView;
    }

    public void onClick(View v) {
        owner.sendEvent(2, owner.item.images.get(0));
    }

}
