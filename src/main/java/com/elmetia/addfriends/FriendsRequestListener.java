/*
 * Handles the server's answer about which network friends are registered. Loading is hidden either
 * way; on success the paginator's items go to showUsers, and a failure falls back to the invite
 * view.
 */
package com.elmetia.addfriends;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.model.Paginator;

/**
 * 获取好友列表回调
 *
 */
final class FriendsRequestListener implements KTNetRequestListener {
    final FriendsCallback outer;

    FriendsRequestListener(FriendsCallback a) {
        outer = a;
    }

    @Override
    public void onNetRequestComplete(KTNetRequest request, boolean success, Object userInfo, Object error) {
        outer.outer.hideLoading();
        if (success) {
            Paginator page = (Paginator) userInfo;
            SnsFriendsFragment.callShowUsers(outer.outer, page.getItems());
        } else {
            //若好友服务获取失败，则获取添加好友页面
            outer.outer.showEmpty();
        }

    }
}
