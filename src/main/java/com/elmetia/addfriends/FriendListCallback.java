/*
 * Receives the friend-list result for MyFriendsPage. If the page still exists, it ends the
 * suspended state begun in loadData and then either posts the Paginator to the page's handler as
 * message 0 or shows the error.
 */
package com.elmetia.addfriends;

import android.os.Handler;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.core.page.PageUtils;
import com.elmetia.model.Paginator;

class FriendListCallback implements KTNetRequestListener {

    final MyFriendsPage page;

    FriendListCallback(MyFriendsPage value) {
        page = value;
    }

    @Override
    public void onNetRequestComplete(KTNetRequest request, boolean isSucceed, Object rawResult, Object transform) {
        // A response that arrives after onDestroy is dropped, because by then the page's view
        // fields are null.
        if (page.isDestroyed()) {
            return;
        }
        page.resume();
        Handler handler = page.getHandler();
        if (isSucceed) {
            handler.sendMessage(handler.obtainMessage(0, (Paginator) rawResult));
        } else {
            PageUtils.showError(transform);
        }
    }
}
