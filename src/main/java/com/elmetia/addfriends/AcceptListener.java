/*
 * Handles the server reply to accepting one friend request. Loading is hidden first in every case.
 * On success the stored pending-request count drops by one and the request leaves the fragment's
 * list; on failure the error is shown.
 */
package com.elmetia.addfriends;

import android.content.Context;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.core.AppContext;
import com.elmetia.core.page.PageUtils;
import com.elmetia.model.FriendRequestItem;
import com.elmetia.tools.Tools;

final class AcceptListener implements KTNetRequestListener {
    final FriendRequestsFragment outer;
    final FriendRequestItem request;

    AcceptListener(FriendRequestsFragment a, FriendRequestItem b) {
        outer = a;
        request = b;
    }

    @Override
    public void onNetRequestComplete(KTNetRequest request, boolean success, Object userInfo, Object error) {
        outer.hideLoading();
        if (success) {
            Context context = AppContext.getContext();
            // One accepted request means one fewer pending, so the count is read and written back
            // lower, e.g. 3 becomes 2.
            int c = Tools.getRequestCount(context) - 1;
            Tools.setRequestCount(context, c);
            outer.removeRequest(this.request);
        } else {
            PageUtils.showError(error);
        }
    }
}
