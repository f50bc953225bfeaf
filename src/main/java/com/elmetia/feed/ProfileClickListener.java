/*
 * Attached by UserCardView to the delete button; a tap calls sendEvent with identifier 2 and the
 * current Reply.
 */
package com.elmetia.feed;

import android.view.View;

final class ProfileClickListener implements View.OnClickListener {
    final UserCardView owner;

    ProfileClickListener(UserCardView userCardView) {
        this.owner = userCardView;
    }

    public void onClick(View v) {
        owner.sendEvent(2, owner.item);
    }

}
