/*
 * Decides what the recommendation tab shows when it starts. A logged-out user gets LoginPromptPage
 * in the friends style. A logged-in user with the LoginGate flag pending triggers a friend-list
 * request handled by FriendRecommendListener. Any other logged-in user gets MyFriendsPage with no
 * preloaded data.
 */
package com.elmetia.addfriends;

import android.content.Intent;

import com.elmetia.core.AppContext;
import com.elmetia.core.page.Lifecycle;
import com.elmetia.core.page.PanelRouter;
import com.elmetia.friend.LoginGate;
import com.elmetia.friend.ContactApi;
import com.elmetia.widget.DialogView;

public class FriendRecommendController extends Lifecycle {
    public FriendRecommendController(DialogView dialog, DialogView container) {
        super(dialog, container);
    }

    @Override
    protected void onStart() {
        if (com.elmetia.login.LoginManager.isLoggedIn()) {
            if (LoginGate.isPending()) {
                // The flag is cleared before the request, so a later start while logged in goes
                // straight to MyFriendsPage unless the flag is set again.
                LoginGate.setPending(false);
                PanelRouter.notifyOpened();
                addCancelTag(ContactApi.requestFriends(new FriendRecommendListener(this)));
            } else {
                MyFriendsPage p = new MyFriendsPage(AppContext.getContext(), new Intent(), null);
                hideWithAnimation(p, null, null, 1);
            }
            return;
        }

        Intent i = new Intent();
        // Style 0 selects the friends text and background in LoginPromptPage.
        i.putExtra("style", 0);
        LoginPromptPage p = new LoginPromptPage(AppContext.getContext(), i);
        hideWithAnimation(p, null, null, 1);
    }
}
