/*
 * Finishes the bulk invite sent from RecommendFriendsFragment. Loading is hidden in every case. On
 * success the selected ids are cleared, the recommend-complete event is posted as the Done button
 * does, and the page exits. On failure the error is shown and the selection is left as it was.
 */
package com.elmetia.addfriends;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.elmetia.core.page.PageUtils;

final class InviteAllListener implements KTNetRequestListener {
    final RecommendFriendsFragment outer;

    InviteAllListener(RecommendFriendsFragment a) {
        outer = a;
    }

    @Override
    public void onNetRequestComplete(KTNetRequest request, boolean success, Object userInfo, Object error) {
        outer.hideLoading();
        if (success) {
            outer.selectedIds.clear();
            EventMessage message = new EventMessage("com.elmetia.notification.friend.recommend.complete");
            NotificationCenter.postNotification(message);
            outer.exit(outer.getHostContext());
        } else {
            PageUtils.showError(error);
        }
    }

}
