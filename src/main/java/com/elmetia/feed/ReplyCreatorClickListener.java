/*
 * Attached by UserCardView to the avatar; a tap calls sendEvent with identifier 3 and the reply's
 * creator, not the reply itself.
 */
package com.elmetia.feed;

import android.view.View;

/** 回复作者头像点击 */
final class ReplyCreatorClickListener implements View.OnClickListener {
    final UserCardView owner;

    ReplyCreatorClickListener(UserCardView userCardView) {
        this.owner = userCardView;
    }

    public void onClick(View v) {
        owner.sendEvent(3, owner.item.creator);
    }

}
