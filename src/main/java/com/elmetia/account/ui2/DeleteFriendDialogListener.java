/*
 * Handles the delete-friend confirmation dialog's click, whatever button value it receives: if the
 * user is logged in, it suspends the page and sends the delete request, registering its id as
 * pending. DeleteFriendResultListener resumes the page when the reply arrives.
 */
package com.elmetia.account.ui2;

import android.content.DialogInterface;

import com.elmetia.core.page.PageUtils;
import com.elmetia.friend.ContactApi;

final class DeleteFriendDialogListener implements DialogInterface.OnClickListener {

    final UserProfilePage page;

    DeleteFriendDialogListener(UserProfilePage page) {
        this.page = page;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PageUtils.checkLogin(page)) {
            page.suspend();
            int requestId = ContactApi.deleteFriend(page.getProfileModel().userId, new DeleteFriendResultListener(this));
            page.addPendingTag(requestId);
        }
    }
}
