/*
 * Attached by UserCardView to the like button; a tap calls sendEvent with identifier 0 and the
 * current Reply.
 */
package com.elmetia.feed;

import android.view.View;

final class AvatarClickListener implements View.OnClickListener {
    final UserCardView owner;

    AvatarClickListener(UserCardView userCardView) {
        this.owner = userCardView;
    }

    public void onClick(View v) {
        owner.sendEvent(0, owner.item);
    }

}
