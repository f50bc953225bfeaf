/*
 * Opens FriendRequestsFragment over the friends page when the plain requests entry is tapped.
 * Unlike RequestsClickListener, it leaves the stored request count unchanged.
 */
package com.elmetia.addfriends;

import android.content.Intent;
import android.view.View;

import com.elmetia.core.AppContext;

class OpenRequestsClickListener implements View.OnClickListener {

    final MyFriendsPage page;

    OpenRequestsClickListener(MyFriendsPage value) {
        page = value;
    }

    @Override
    public void onClick(View v) {
        FriendRequestsFragment friendRequestsFragment = new FriendRequestsFragment(AppContext.getContext(),
                new Intent());
        page.pushPage(AppContext.getContext(), friendRequestsFragment);
    }
}
