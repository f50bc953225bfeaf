/*
 * Handles the reply to a delete-friend request and reaches the page through the dialog listener
 * that sent it. It resumes the page first, balancing that listener's suspend. On success it sets
 * the relation back to 0, so the button offers adding again, shows a toast and posts the
 * friend-deleted notification; otherwise it shows the error.
 */
package com.elmetia.account.ui2;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.notification.NotificationCenter;
import com.elmetia.core.page.PageUtils;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.Toaster;

final class DeleteFriendResultListener implements KTNetRequestListener {
    final DeleteFriendDialogListener dialogListener;

    DeleteFriendResultListener(DeleteFriendDialogListener listener) {
        this.dialogListener = listener;
    }

    @Override
    public void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object extra) {
        dialogListener.page.resume();
        if (success) {
            dialogListener.page.updateRelationState(0);
            Toaster.show(StringRes.friend_deleted_toast);
            NotificationCenter.postNotificationByName("com.elmetia.notification.friend.delete");
        } else {
            PageUtils.showError(extra);
        }
    }
}
