/*
 * Shows a single add-friend button, the page MyFriendsPage swaps in when there are no friends and
 * no requests. A tap on the button, once the login check passes, logs an analytics event and
 * pushes AddFriendsPage through the navigator set in the constructor.
 */
package com.elmetia.addfriends;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elmetia.analytics.Analytics;
import com.elmetia.core.AppContext;
import com.elmetia.core.page.PageUtils;
import com.elmetia.core.page.PanelRouter;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.ui.BasePage;

public class AddFriendPage extends BasePage {

    public AddFriendPage(Context context, Intent intent) {
        super(context, intent);
        this.setNavigator(PanelRouter.getWidgetManager());
    }

    @Override
    public int[] getClickIds() {
        return new int[] { IdRes.addFriendButton };
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.addFriendPage;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.addFriendButton) {
            // checkLogin gates both the analytics event and the navigation; when it fails, the
            // click does nothing here.
            if (PageUtils.checkLogin(this)) {
                Context context = this.getHostContext();
                Analytics.onEvent(context, "elmetia_community_friend_click_add", null);
                AddFriendsPage page = new AddFriendsPage(AppContext.getContext(), new Intent());
                this.pushPage(AppContext.getContext(), page);
            }
        }
    }
}
