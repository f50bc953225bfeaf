/*
 * Receives the friend-request page for MyFriendsPage. Each completion queues message 4, which
 * handleMessage turns into resume(). On success for a live page, the Paginator follows as message
 * 2; otherwise the error is shown.
 */
package com.elmetia.addfriends;

import android.os.Handler;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.util.KTLog;
import com.elmetia.core.page.PageUtils;
import com.elmetia.model.Paginator;

class FriendRequestsCallback implements KTNetRequestListener {

    final MyFriendsPage page;

    FriendRequestsCallback(MyFriendsPage value) {
        page = value;
    }

    @Override
    public void onNetRequestComplete(KTNetRequest request, boolean isSucceed, Object rawResult, Object transform) {
        Handler handler = page.getHandler();
        // This is queued before the destroyed check, so it is sent on every completion;
        // handleMessage ignores it once the page is destroyed.
        handler.sendEmptyMessageDelayed(4, 2);
        KTLog.v(TAG, "get friendrequest complete");
        if (page.isDestroyed()) {
            return;
        }
        if (isSucceed) {
            KTLog.v(TAG, "get friendrequest success");
            // The 10 ms delay lets the 2 ms resume message above run before the requests are
            // drawn.
            handler.sendMessageDelayed(handler.obtainMessage(2, (Paginator) rawResult), 10);
        } else {
            PageUtils.showError(transform);
        }
    }

    private static final String TAG = "YpMyFirendsPage";

}
