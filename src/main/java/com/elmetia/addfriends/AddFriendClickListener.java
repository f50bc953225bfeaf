/*
 * Handles taps on the friends header's add button: it hides the soft keyboard, then either asks a
 * logged-out user to log in, or logs an analytics event and pushes a new AddFriendsPage from the
 * owning page.
 */
package com.elmetia.addfriends;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanvotec.util.KeyboardUtils;
import com.elmetia.analytics.Analytics;
import com.elmetia.core.page.PageUtils;
import com.elmetia.login.LoginManager;

final class AddFriendClickListener implements OnClickListener {
    final FriendRecommendPage owner;

    AddFriendClickListener(FriendRecommendPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before the login check, so it closes on both branches.
        KeyboardUtils.hideKeyboard(owner.getContentView());
        if (!LoginManager.isLoggedIn()) {
            PageUtils.requireLogin(owner);
        } else {
            Context context = owner.getHostContext();
            Analytics.onEvent(owner.getHostContext(), "elmetia_community_friend_click_add", null);
            AddFriendsPage am = new AddFriendsPage(context, null);
            owner.pushPage(context, am);
        }
    }
}
