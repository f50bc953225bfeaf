/*
 * Handles the friend-request list reply for FriendRequestsFragment, carrying the page index the
 * fragment computed before the call. After a destroyed-page check, success converts the items to
 * cells and passes them to showRequests with that index, and failure toasts the error description.
 */
package com.elmetia.addfriends;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.model.Paginator;
import com.elmetia.open.KTError;
import com.elmetia.tools.Toaster;

import java.util.ArrayList;

final class RequestsListListener implements KTNetRequestListener {
    final FriendRequestsFragment outer;
    final int requestId;

    RequestsListListener(FriendRequestsFragment a, int d) {
        outer = a;
        requestId = d;
    }

    @Override
    public void onNetRequestComplete(KTNetRequest request, boolean success, Object userInfo, Object error) {
        if (outer.isDestroyed()) {
            return;
        }

        Paginator data = null;
        if (success) {
            data = (Paginator) userInfo;
            ArrayList list = data.getItems();
            ArrayList cardItems = FriendRequestsFragment.callConvertToItems(outer, list);
            FriendRequestsFragment.callShowRequests(outer, cardItems, requestId);
        } else {
            KTError err = (KTError) error;
            Toaster.show(err.description);
        }

        // Runs for both outcomes: it passes the paginator (null on failure), a flag that is true
        // only on failure, and the same page size of 200 used in the request.
        outer.onDataLoaded(data, success ? false : true, 200);
    }
}
