/*
 * Attached by UserCardView to the edit button; a tap calls sendEvent with identifier 1 and the
 * current Reply.
 */
package com.elmetia.feed;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final UserCardView owner;

    ActionClickListener(UserCardView userCardView) {
        this.owner = userCardView;
    }

    public void onClick(View v) {
        owner.sendEvent(1, owner.item);
    }

}
