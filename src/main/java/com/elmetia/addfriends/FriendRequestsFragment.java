/*
 * Shows the incoming friend requests and lets the user accept, reject or open each one. When the
 * view is created, the list view is looked up and a login-gated load asks the server for up to 200
 * requests. RequestsListListener wraps each result in a FriendRequestCell, and showRequests either
 * builds a new adapter or updates the existing one. Cell actions reach onItemAction, which starts
 * accept or reject calls; their listeners lower the stored request count and call removeRequest.
 * The title-bar icon starts the clear-all flow, and on destroy the page posts whether the list
 * ended up empty.
 */
package com.elmetia.addfriends;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.elmetia.analytics.Analytics;
import com.elmetia.account.ui2.UserProfilePage;
import com.elmetia.core.AppContext;
import com.elmetia.core.ClientManager;
import com.elmetia.core.ContactAdapter;
import com.elmetia.core.ActivityCallback;
import com.elmetia.core.DeviceCapabilities;
import com.elmetia.core.page.BaseTabPage;
import com.elmetia.core.page.CardItem;
import com.elmetia.core.page.PageUtils;
import com.elmetia.core.page.TabbarFactory;
import com.elmetia.core.page.TabbarOptions;
import com.elmetia.feed.FriendRequestCell;
import com.elmetia.friend.ContactApi;
import com.elmetia.model.FriendRequestItem;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 好友请求列表
 */
public class FriendRequestsFragment extends BaseTabPage implements CardItem {
    /**
     * Set by findListView in onViewCreated and cleared in onDestroy; removeRequest returns early
     * while it is null.
     */
    private ListView listView;

    public FriendRequestsFragment(Context context, Intent data) {
        super(context, data);
        DeviceCapabilities.setFlag(4, false);
    }

    /**
     * Paging cursor sent with every load; nothing here changes it, so each load sends 0.
     */
    private long cursor = 0;

    private void findListView() {
        listView = (ListView) getContentView().findViewById(IdRes.request_list);
    }

    @Override
    protected boolean finishLoadMore() {
        return true;
    }

    @Override
    protected boolean canLoadMore() {
        return true;
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Stops the refresh indicator as soon as the base onLoad returns, rather than waiting for
        // RequestsListListener.
        getRefreshView().stopRefresh();
    }

    private void reload() {
        loadContent();
    }

    @Override
    public void onDestroy(Context context) {
        ContactAdapter adapter = ContactAdapter.from(listView);
        // The list counts as empty when there is no adapter or it holds no rows. The event carries
        // code 1 for empty and 0 otherwise, e.g. after the last request is accepted the code is 1.
        Boolean isEmpty = (adapter != null && adapter.getCount() != 0) ? false : true;
        EventMessage msg = new EventMessage("com.elmetia.notification.friend.ui.clear.newrequests");
        msg.code = isEmpty ? 1 : 0;
        NotificationCenter.postNotification(msg);
        // With the list view dropped, a late removeRequest from an accept or reject reply returns
        // without touching any view.
        listView = null;
        ClientManager.getInstance().setNewRequests(false);
        super.onDestroy(context);
    }

    @Override
    protected void loadContent() {
        // Nothing is requested when the login check fails, so the list stays as it was.
        boolean login = PageUtils.checkLogin(this);
        if (login) {
            loadRequests();
        }

    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.friend_requests;
    }

    @Override
    protected View createTitleBar(Context context) {
        TabbarOptions options = new TabbarOptions();
        options.showLeftButton = true;
        options.title = AppContext.getContext().getResources().getString(StringRes.friend_requests_title);
        options.iconRes = DrawableRes.clear_requests;
        options.clickListener = new ClearClickListener(this);
        return TabbarFactory.createOverlay(context, this, options);
    }

    @Override
    protected void onViewCreated(Context context, View view) {
        super.onViewCreated(context, view);
        findListView();
        // findListView must run before reload, because the reply ends in showRequests, which uses
        // listView.
        reload();
    }

    @Override
    public void onItemAction(ActivityCallback callback, int type, Object data) {
        // Action types sent by the cells: 1 rejects, 2 accepts, and 3 logs an analytics event and
        // pushes the sender's profile page with the item under the key "model". Other types are
        // ignored.
        switch (type) {
            case 1: {
                rejectRequest((FriendRequestItem) data);
                break;
            }
            case 2: {
                acceptRequest((FriendRequestItem) data);
                break;
            }
            case 3: {
                HashMap map = new HashMap();
                Analytics.onEvent(AppContext.getContext(), "elmetia_cross_active_users_main", null);
                map.put("model", data);
                UserProfilePage fragment = new UserProfilePage(AppContext.getContext(), null, map);
                pushPage(AppContext.getContext(), fragment);
                break;
            }
            default:
                break;
        }
    }


    @Override
    public int[] getClickIds() {

        // No click ids are registered for this page, which matches the empty onClick below.
        return null;
    }

    @Override
    public int[] getListIds() {
        return new int[]{IdRes.request_list};
    }


    private void loadRequests() {
        // The current count is passed to the listener as the page index. The id returned by the
        // API then replaces it and is registered as a pending tag.
        int requestId = getCount();
        int size = 200;
        requestId = ContactApi.getFriendRequests(requestId, size, cursor, new RequestsListListener(this, requestId));
        addPendingTag(requestId);

    }

    // Lets the request listeners in this package reach the private helpers.
    static ArrayList callConvertToItems(FriendRequestsFragment page, ArrayList list) {
        return page.convertToItems(list);
    }

    static void callShowRequests(FriendRequestsFragment page, ArrayList list, int pageIndex) {
        page.showRequests(list, pageIndex);
    }

    /**
     * 将好友请求转换为列表项
     */
    private ArrayList convertToItems(ArrayList list) {
        // A null list is treated as empty and gives an empty result, never null.
        int count = list == null ? 0 : list.size();
        ArrayList retList = new ArrayList();
        for (int i = 0; i < count; i++) {
            FriendRequestItem request = (FriendRequestItem) list.get(i);
            FriendRequestCell cardItem = new FriendRequestCell(request, this);
            retList.add(cardItem);
        }
        return retList;
    }


    private void showRequests(ArrayList list, int pageIndex) {
        // When isEmpty accepts the page index, a new adapter is created and set. Otherwise the
        // existing adapter, which must already be a ContactAdapter, receives the items through
        // setItems and redraws.
        if (isEmpty(pageIndex)) {
            ContactAdapter adapter = new ContactAdapter(getHostContext(), listView, list);
            listView.setAdapter(adapter);
        } else {
            ContactAdapter adapter = (ContactAdapter) listView.getAdapter();
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Removes one request by id and redraws the rows; once no rows remain it calls enter with the
     * host context. ContactAdapter.from must return an adapter here.
     */
    public void removeRequest(FriendRequestItem requestItem) {
        if (listView == null) {
            return;
        }
        ContactAdapter adapter = ContactAdapter.from(listView);
        ArrayList arrayList = adapter.without(requestItem.getId());
        adapter.setItems(arrayList);
        adapter.notifyDataSetChanged();

        if (adapter.getCount() <= 0) {
            enter(getHostContext());
        }
    }

    /**
     * Accept and reject share one shape: a login check, the loading state, the API call with a
     * listener that holds the item, and the returned id registered with addPendingTag.
     */
    private void acceptRequest(FriendRequestItem requestItem) {
        boolean login = PageUtils.checkLogin(this);
        if (!login) {
            return;
        }
        showLoading();
        int requestId = ContactApi.acceptFriendRequest(requestItem.id, new AcceptListener(this, requestItem));
        addPendingTag(requestId);
    }

    private void rejectRequest(FriendRequestItem requestItem) {
        boolean login = PageUtils.checkLogin(this);
        if (!login) {
            return;
        }
        showLoading();
        int requestId = ContactApi.rejectFriendRequest(requestItem.id, new RejectListener(this,requestItem));
        addPendingTag(requestId);
    }


    @Override
    public void onClick(View v) {

    }

}
