/*
 * Shows one user's topics as a paged list of feed cards inside a tab page, with its own title and
 * empty text when the profile is the viewer's own. onViewReady binds the list, installs an empty
 * adapter, resets paging and sends the first request; loadContent sends the next page, and onLoad
 * resets before reloading. Each reply is wrapped into FeedCell cards, then either replaces the
 * adapter (first page) or is appended to it. For the viewer's own profile, the reply's query time
 * is saved and later read back as the seen time for new cards. A deleted-topic notification,
 * registered in the constructor, forces a reload, and onDestroy drops references and, for the own
 * profile, sets UserProfilePage.shouldRefresh.
 */
package com.elmetia.account.ui2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.util.SettingsUtils;
import com.elmetia.core.ActivityCallback;
import com.elmetia.core.AppContext;
import com.elmetia.core.ContactAdapter;
import com.elmetia.core.DeviceCapabilities;
import com.elmetia.core.page.BaseTabPage;
import com.elmetia.core.page.CardItem;
import com.elmetia.core.page.PageUtils;
import com.elmetia.core.page.TabbarFactory;
import com.elmetia.core.page.TabbarOptions;
import com.elmetia.feed.FeedCell;
import com.elmetia.login.LoginManager;
import com.elmetia.model.Feed;
import com.elmetia.model.Paginator;
import com.elmetia.model.User;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.elmetia.topic.request.TopicApi;
import com.elmetia.publish.TopicDetailsPage;

import java.util.ArrayList;
import java.util.HashMap;

public class UserTopicsFragment extends BaseTabPage implements CardItem {
    ArrayList topics;
    private ListView listView;
    User model;
    boolean myProfile;

    public UserTopicsFragment(Context context, Intent intent, HashMap params) {
        super(context, intent);
        model = (User) params.get("model");
        // Defaults to false, so the page shows another user's topics unless the intent says
        // otherwise.
        myProfile = intent.getBooleanExtra("is_myprofile", false);
        // Registers for the same key that onNotification matches, so deleting a topic anywhere
        // reloads this list.
        NotificationCenter.addObserver(this, "elmetia.notification.community.deletedtopic");
    }

    @Override
    protected View createHeader(Context context) {
        TabbarOptions popts = new TabbarOptions();
        popts.showLeftButton = true;
        if (myProfile) {
            popts.title = AppContext.getContext().getString(StringRes.myTopicsTitle);
        } else {
            popts.title = AppContext.getContext().getString(StringRes.userTopicsTitle);
        }
        return TabbarFactory.createOverlay(AppContext.getContext(), this, popts);
    }

    @Override
    protected void onViewReady(Context context, View container) {
        super.onViewReady(context, container);
        bindListView();
        onInitEmpty();
        setUpList();
    }

    private void bindListView() {
        listView = (ListView) getContentView().findViewById(IdRes.listView);
    }

    private void onInitEmpty() {

    }

    private void setUpList() {
        setUpAdapter();
        initList(listView);
        resetList();
        loadTopics();
    }

    @Override
    protected void onNotification(EventMessage msg) {
        if (msg.matches("elmetia.notification.community.deletedtopic")) {
            forceReload();
        }
    }

    private void setUpAdapter() {
        ContactAdapter adapter = new ContactAdapter(getHostContext(), listView, null);
        listView.setAdapter(adapter);
    }

    private void loadTopics() {
        // Captured as final so the callback uses the page index that was requested; it decides
        // later whether the reply replaces or extends the list.
        final int page = getCount();
        long time = getTotal();
        showLoading();
        addPendingTag(TopicApi.getUserTopicFollowListDefault(model.userId, page, 10, time, new KTNetRequestListener() {
            @Override
            public void onNetRequestComplete(KTNetRequest sender, boolean success, Object result, Object userData) {
                hideLoading();
                Paginator pag = null;
                if (success) {
                    pag = (Paginator) result;
                    ArrayList items = pag.getItems();
                    // Cards are built before the new query time is stored below, so they are
                    // compared against the time saved by the previous load.
                    ArrayList cards = wrapTopics(items);
                    showTopics(cards, page);

                    if (myProfile) {
                        //store query time
                        SharedPreferences.Editor editor = SettingsUtils.getEditor(getHostContext());
                        // The key joins a fixed prefix with the viewed user's id; wrapTopics reads
                        // it back with the logged-in user's id.
                        editor.putLong("kt_query_user_topics" + model.userId, pag.time);
                        SettingsUtils.commit(editor);
                    }

                    if (isEmpty(page)) {
                    }

                } else {
                    PageUtils.showError(userData);
                }

                // Runs on both success and failure; on failure pag stays null and the error flag
                // is set, and 10 matches the page size requested above.
                onDataLoaded(pag, !success, 10);

                // Stops the pull-to-refresh indicator whether or not the request succeeded.
                getRefreshView().stopRefresh();
            }
        }));
    }

    private ArrayList wrapTopics(ArrayList items) {
        int length = items == null ? 0 : items.size();
        ArrayList cards = new ArrayList();
        // Stays 0 for other users' profiles, so their cards get no stored seen time.
        long seen_time = 0;
        if (myProfile) {
            seen_time = SettingsUtils.getPreferences(getHostContext()).getLong("kt_query_user_topics" + LoginManager.getCurrentUser().userId, 0);
        }
        for (int i = 0; i < length; i++) {
            Feed t = (Feed) items.get(i);
            // Passing this as the CardItem routes taps on a card back to onItemAction.
            cards.add(new FeedCell(t, this, seen_time, myProfile));
        }
        return cards;
    }

    private void showTopics(ArrayList items, int page) {
        // The first page rebuilds the adapter and toggles the empty text; later pages only append
        // to the adapter already on the list.
        if (isEmpty(page)) {
            int resid = myProfile ? StringRes.myTopicsEmpty : StringRes.userTopicsEmpty;
            if (items == null || items.size() == 0) {
                TextView empty = (TextView) getContentView().findViewById(IdRes.emptyView);
                empty.setVisibility(View.VISIBLE);
                empty.setText(resid);
                // The old adapter is emptied before a new one is installed below, so stale rows
                // are cleared even when the reply is empty.
                ContactAdapter adapter = ContactAdapter.from(listView);
                if (adapter != null) {
                    adapter.clearItems();
                    adapter.notifyDataSetChanged();
                }
            } else {
                ((TextView) getContentView().findViewById(IdRes.emptyView)).setVisibility(View.GONE);
            }

            ContactAdapter adapter = new ContactAdapter(getHostContext(), listView, items);
            listView.setAdapter(adapter);
        } else {
            // Relies on an adapter already being set, which setUpAdapter guarantees before the
            // first request.
            ContactAdapter adapter = ContactAdapter.from(listView);
            adapter.addItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemAction(ActivityCallback activity, int event, Object result) {
        switch (event) {
            // Event 1 opens the topic's detail page, passing the tapped result as its model; other
            // events are ignored.
            case 1:
                HashMap params = new HashMap();
                params.put("model", result);
                TopicDetailsPage page = new TopicDetailsPage(AppContext.getContext(), new Intent(), params);
                pushPage(AppContext.getContext(), page);
                break;
        }
    }

    @Override
    public int[] getClickIds() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.userTopicsPage;
    }

    @Override
    public int[] getListIds() {
        return new int[]{
                IdRes.listView
        };
    }

    @Override
    public void onDestroy(Context context) {
        listView = null;
        model = null;
        topics = null;
        if (myProfile) {
            // Only the own-profile view resets this flag and asks the profile page to refresh on
            // return.
            DeviceCapabilities.setFlag(8, false);
            UserProfilePage.shouldRefresh = true;
        }
        super.onDestroy(context);
    }

    @Override
    protected void loadContent() {
        loadTopics();
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
    }

    @Override
    protected boolean canLoadMore() {
        return true;
    }

    @Override
    protected boolean finishLoadMore() {
        return true;
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Resetting first makes getCount start over, so the reply is treated as the first page and
        // replaces the list.
        resetList();
        loadTopics();
    }
}
