/*
 * Hosts the friends screen as a tabbed page whose content area is a single DialogView container.
 * Tab 0 shows LikedItemsPage directly, while tab 1 hands off to FriendRecommendController, which
 * places a login prompt, recommendations or MyFriendsPage into that container. The page observes
 * login, logout, friend-delete and recommend-complete notifications and reruns the controller only
 * while tab 1 was the last tab selected. It also keeps the header's new-message badge in sync.
 * onDestroy cancels the controller and detaches the header listeners.
 */
package com.elmetia.addfriends;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.elmetia.core.AppContext;
import com.elmetia.core.CoreConfig;
import com.elmetia.core.DeviceCapabilities;
import com.elmetia.core.page.PanelRouter;
import com.elmetia.core.page.TabSelectionListener;
import com.elmetia.core.page.TabbarFactory;
import com.elmetia.friend.LoginGate;
import com.elmetia.model.BaseInfo;
import com.elmetia.resources.R;
import com.elmetia.ui.BasePage;
import com.elmetia.widget.DialogView;
import com.elmetia.widget.NoopTouchListener;
import com.elmetia.widget.PullRefreshView;

import java.util.HashMap;
import java.util.Hashtable;

public class FriendRecommendPage extends BasePage implements TabSelectionListener {
    /**
     * Index of the last tab accepted by onSelected, and 0 until a tab is selected; the
     * notification handlers compare it with 1 to decide whether to restart the recommendation
     * flow.
     */
    private int pendingAction;

    private DialogView container;

    private FriendRecommendController recommendController;

    public FriendRecommendPage(Context context, Intent i, HashMap data) {
        super(context, i, data);
        NotificationCenter.addObserver(this, "com.elmetia.notification.friend.recommend.complete");
        // The container is created before the controller, because the controller receives it and
        // createContent returns its view.
        container = new DialogView(context);
        attachContainer(container);
        recommendController = new FriendRecommendController(PanelRouter.getWidgetManager(), container);

        NotificationCenter.addObserver(this, "com.elmetia.notification.account.loginorregister.finish");
        NotificationCenter.addObserver(this, "elmetia.notification.account.logout");
        NotificationCenter.addObserver(this, "com.elmetia.notification.friend.delete");
        NotificationCenter.addObserver(this, "com.elmetia.newmsgstatus.changed");

    }

    @Override
    public void onClick(View v) {

    }

    private LikedItemsPage createLikedItemsPage(Context context) {
        Intent intent = new Intent();
        return new LikedItemsPage(AppContext.getContext(), intent);
    }

    @Override
    protected void onViewReady(Context context, View view) {
        super.onViewReady(context, view);
    }


    @Override
    protected void onNotification(EventMessage message) {
        super.onNotification(message);
        if (message.matches("com.elmetia.notification.friend.recommend.complete")) {
            MyFriendsPage f = new MyFriendsPage(AppContext.getContext(), new Intent(), null);
            // Recommend-complete places MyFriendsPage in the container whichever tab is selected.
            container.show(getHostContext(), f, null, null);
        } else if (message.matches("com.elmetia.notification.account.loginorregister.finish")) {
            // Login, logout and friend-delete each rerun the controller so that tab 1 reflects the
            // new account or friend list; on tab 0 they are ignored.
            if (pendingAction == 1) {
                recommendController.start();
            }
        } else if (message.matches("elmetia.notification.account.logout")) {
            if (pendingAction == 1) {
                recommendController.start();
            }
        } else if (message.matches("com.elmetia.notification.friend.delete")) {
            if (pendingAction == 1) {
                recommendController.start();
            }
        } else if (message.matches("com.elmetia.newmsgstatus.changed")) {
            // Only status code 4 drives the header badge: it is shown when the count is above zero
            // and hidden at zero.
            if (message.code == 4) {
                View ringView = getContentView().findViewById(R.id.new_message_badge);
                ringView.setVisibility(message.count > 0 ? View.VISIBLE: View.GONE);
            }
        }
    }

    @Override
    public void onSelected(int index, View current) {
        // While the page is busy, the selection is dropped entirely, so pendingAction keeps the
        // previous tab.
        if (isPageBusy()) {
            return;
        }

        pendingAction = index;
        Context context = getHostContext();
        switch (index) {
        case 0:
            LikedItemsPage p = createLikedItemsPage(context);
            container.show(context, p, null, null);
            break;
        case 1:
            recommendController.start();
            break;
        default:
            break;
        }
    }

    @Override
    public void onReselected(int index, View current) {
    }

    @Override
    public void onDeselected(int index, View current) {
    }

    @Override
    public void onDestroy(Context context) {
        // The container and controller are nulled, and the tab and add-button listeners are
        // cleared, before the base class tears the page down.
        container = null;
        if (recommendController != null) {
            recommendController.cancel();
            recommendController = null;
        }
        TabbarFactory.clearClickListeners(getContentView());
        View addBtn = getContentView().findViewById(R.id.add_friend_button);
        if (addBtn != null) {
            addBtn.setOnClickListener(null);
        }
        super.onDestroy(context);
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
    }

    @Override
    protected int[] getClickIds() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onStop(Context context) {
        super.onStop(context);
    }

    @Override
    protected Hashtable getExtraParams() {
        // The extra params carry analytics=friends only when analytics is enabled and store
        // trigger 2 is on; otherwise null is returned.
        if (CoreConfig.analyticsEnabled && BaseInfo.isStoreTriggerOn(2)) {
            Hashtable params = new Hashtable();
            params.put("analytics", "friends");
            return params;
        }
        return null;
    }

    @Override
    protected View createHeader(Context context) {
        LayoutInflater layoutInflater = ((Activity)context).getLayoutInflater();
        TextView titleView = (TextView) layoutInflater.inflate(R.layout.title_text, null);
        titleView.setText(R.string.friends_title);

        View rightView = null;
        // The badge and add button exist only when the friend tab is enabled; otherwise rightView
        // stays null and the shorter createTabbar overload is used.
        if (CoreConfig.friendTabEnabled) {
            rightView = layoutInflater.inflate(R.layout.friends_header_actions, null);
            View ringView = rightView.findViewById(R.id.new_message_badge);
            // The badge starts visible when device flag 4 is set, and later status notifications
            // update it.
            ringView.setVisibility(DeviceCapabilities.isFlagSet(4) ? View.VISIBLE : View.GONE);
            View addBtn = rightView.findViewById(R.id.add_friend_button);
            addBtn.setOnTouchListener(new NoopTouchListener());
            addBtn.setOnClickListener(new AddFriendClickListener(this));

        }
        // The tab bar opens on tab 1 while LoginGate is pending, and on tab 0 otherwise.
        int tabIndex = LoginGate.isPending() ? 1 : 0;
        return CoreConfig.friendTabEnabled ? TabbarFactory.createTabbar(context, this, tabIndex, titleView, rightView) : TabbarFactory.createTabbar(context, this, tabIndex, titleView);
    }

    @Override
    protected View createContent(Context context) {
        return container.getView();
    }

    @Override
    public PullRefreshView getRefreshView() {
        return null;
    }
}
