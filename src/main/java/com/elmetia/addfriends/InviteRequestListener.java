/*
 * Finishes a single invite sent from a SnsFriendsFragment row. Loading is hidden first. Success
 * shows the sent toast, reports event 1 back through the row's callback and redraws the list;
 * failure shows the error.
 */
package com.elmetia.addfriends;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.core.ActivityCallback;
import com.elmetia.core.page.PageUtils;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.Toaster;

final class InviteRequestListener implements KTNetRequestListener {
    final SnsFriendsFragment outer;
    final ActivityCallback callback;

    InviteRequestListener(SnsFriendsFragment snsFriendsFragment, ActivityCallback a) {
        outer = snsFriendsFragment;
        callback = a;
    }

    @Override
    public void onNetRequestComplete(KTNetRequest request, boolean success, Object userInfo, Object error) {
        outer.hideLoading();
        if (success) {
            Toaster.show(StringRes.friend_request_sent);
            callback.onEvent(1, 0, null);
            // adapter is the field set by bindAdapter, so rows must have been bound before any
            // invite reply arrives here.
            outer.adapter.notifyDataSetChanged();
        } else {
            PageUtils.showError(error);
        }
    }
}
