/*
 * Set by PostItemView on the author avatar; a tap calls sendEvent with identifier 0 and the
 * topic's creator rather than the topic.
 */
package com.elmetia.feed;

import android.view.View;

/** 作者头像点击事件*/
final class TitleClickListener implements View.OnClickListener {
    final PostItemView owner;

    TitleClickListener(PostItemView postItemView) {
        this.owner = postItemView;
    }

    public void onClick(View v) {
        owner.sendEvent(0, owner.item.creator);
    }

}
