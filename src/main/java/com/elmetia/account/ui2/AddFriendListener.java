/*
 * Handles the reply to a friend invitation sent from UserProfilePage. It always resumes the page
 * first, then on success posts an invitation-sent notification carrying the shown profile,
 * switches the relation button to pending and shows a toast; on failure it shows the error.
 */
package com.elmetia.account.ui2;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.elmetia.core.page.PageUtils;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.Toaster;

final class AddFriendListener implements KTNetRequestListener {

    final UserProfilePage page;

    AddFriendListener(UserProfilePage page) {
        this.page = page;
    }

    @Override
    public void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object extra) {
        // Balances the suspend done in onAddFriendClick before the request was sent.
        page.resume();
        if (success) {
            EventMessage eventMessage = new EventMessage("com.elmetia.notification.friend.invitation.sent");
            eventMessage.data = page.getProfileModel();
            NotificationCenter.postNotification(eventMessage);

            page.updateRelationState(2);
            Toaster.show(StringRes.friend_invitation_sent_toast);
        } else {
            PageUtils.showError(extra);
        }
    }
}
