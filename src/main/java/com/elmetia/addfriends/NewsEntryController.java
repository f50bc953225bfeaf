/*
 * Starts the topics entry. A logged-in user clears the LoginGate flag and requests the friend
 * list, which NewsEntryListener handles. A logged-out user gets LoginPromptPage in the topics
 * style, 1.
 */
package com.elmetia.addfriends;

import android.content.Intent;

import com.elmetia.core.AppContext;
import com.elmetia.core.page.Lifecycle;
import com.elmetia.core.page.PanelRouter;
import com.elmetia.friend.LoginGate;
import com.elmetia.friend.ContactApi;
import com.elmetia.widget.DialogView;

public class NewsEntryController extends Lifecycle {
    public NewsEntryController(DialogView dialog, DialogView container) {
        super(dialog, container);
    }

    @Override
    protected void onStart() {
        if (com.elmetia.login.LoginManager.isLoggedIn()) {
            // Unlike in FriendRecommendController, the flag is cleared unconditionally here.
            LoginGate.setPending(false);
            PanelRouter.notifyOpened();
            addCancelTag(ContactApi.requestFriends(new NewsEntryListener(this)));
            return;
        }

        Intent i = new Intent();
        i.putExtra("style", 1);
        LoginPromptPage page = new LoginPromptPage(AppContext.getContext(), i);
        hideWithAnimation(page, null, null, 1);
    }
}
