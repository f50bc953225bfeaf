/*
 * Handles the Done button on the recommend page. It posts the recommend-complete event, the same
 * one InviteAllListener posts after a successful invite, then exits the page without sending any
 * invite.
 */
package com.elmetia.addfriends;

import android.view.View;

import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;

final class CompleteClickListener implements View.OnClickListener {
    final RecommendFriendsFragment outer;

    CompleteClickListener(RecommendFriendsFragment a) {
        outer = a;
    }

    @Override
    public void onClick(View v) {
        EventMessage message = new EventMessage("com.elmetia.notification.friend.recommend.complete");
        NotificationCenter.postNotification(message);
        outer.exit(outer.getHostContext());
    }
}
