/*
 * Set by PostItemView on the whole row view; a tap calls sendEvent with identifier 1 and the row's
 * Topic.
 */
package com.elmetia.feed;

import android.view.View;

/** 排除点击图片等以外的点事件 */
final class ItemClickListener implements View.OnClickListener {
    final PostItemView owner;

    ItemClickListener(PostItemView postItemView) {
        this.owner = postItemView;
    }

    public void onClick(View v) {
        owner.sendEvent(1, owner.item);
    }

}
