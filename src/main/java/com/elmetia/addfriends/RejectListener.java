/*
 * Finishes the rejection of one friend request. Loading is always hidden first. Success lowers the
 * stored request count by one, removes the item from the fragment's list and shows the rejected
 * toast; failure shows the error. It matches AcceptListener except that it reads the count through
 * the page's host context and adds the toast.
 */
package com.elmetia.addfriends;

import android.content.Context;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.core.page.PageUtils;
import com.elmetia.model.FriendRequestItem;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.Toaster;
import com.elmetia.tools.Tools;

final class RejectListener implements KTNetRequestListener {
    final FriendRequestsFragment outer;
    final FriendRequestItem request;

    RejectListener(FriendRequestsFragment a, FriendRequestItem b) {
        outer = a;
        request = b;
    }

    @Override
    public void onNetRequestComplete(KTNetRequest request, boolean success, Object userInfo, Object error) {
        outer.hideLoading();
        if (success) {
            Context context = outer.getHostContext();
            // One rejected request means one fewer pending, e.g. a stored count of 5 becomes 4.
            int c = Tools.getRequestCount(context) - 1;
            Tools.setRequestCount(context, c);
            outer.removeRequest(this.request);
            Toaster.show(StringRes.friend_request_rejected);
        } else {
            PageUtils.showError(error);
        }
    }
}
