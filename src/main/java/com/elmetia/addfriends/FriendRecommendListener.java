/*
 * Turns the friend-list response into the next page. RecommendFriendsFragment is shown only when
 * the total is zero, there are no pending requests and device flag 4 is clear. Other successful
 * responses open MyFriendsPage seeded with the Paginator, and a failed request opens MyFriendsPage
 * without data.
 */
package com.elmetia.addfriends;

import android.content.Intent;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.core.AppContext;
import com.elmetia.core.DeviceCapabilities;
import com.elmetia.core.page.PanelRouter;
import com.elmetia.model.Paginator;
import com.elmetia.tools.Tools;

import java.util.HashMap;

final class FriendRecommendListener implements KTNetRequestListener {

    final FriendRecommendController owner;

    FriendRecommendListener(FriendRecommendController owner) {
        this.owner = owner;
    }
    
    @Override
    public void onNetRequestComplete(KTNetRequest request, boolean isOk,
            Object result, Object error) {
        // Closing is signalled before branching, so it pairs with the controller's notifyOpened on
        // success and on failure.
        PanelRouter.notifyClosed();
        if (isOk) {
            Paginator ret = (Paginator) result;
            boolean myFriends = ret.getTotal() > 0;
            if (!myFriends) {
                // A zero total still counts as having friends when the request count is positive;
                // for example, a total of 0 with 2 requests opens MyFriendsPage.
                myFriends = Tools.getRequestCount(AppContext.getContext()) > 0;
            }
            if (!myFriends && !DeviceCapabilities.isFlagSet(4)) {
                RecommendFriendsFragment p = new RecommendFriendsFragment(AppContext.getContext(), null);
                owner.showWithAnimation(p, null, null);
            } else {
                HashMap data = new HashMap();
                data.put("pagination", ret);
                MyFriendsPage p = new MyFriendsPage(AppContext.getContext(), new Intent(), data);
                owner.hideWithAnimation(p, null, null, 1);
            }
            return;
        }

        MyFriendsPage p = new MyFriendsPage(AppContext.getContext(), new Intent(), null);
        owner.hideWithAnimation(p, null, null, 1);
    }
}
