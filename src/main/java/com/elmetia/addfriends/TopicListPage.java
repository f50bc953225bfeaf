/*
 * Lists topics in pages of 30 inside a ListView. Each page is fetched through ContactApi and
 * handed to TopicPageListener, which converts the records with buildItems and passes them to
 * showTopics. The first page installs a fresh adapter over the received list, and later pages
 * append to the list already held. Item actions open a user profile or topic details.
 */
package com.elmetia.addfriends;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.elmetia.account.ui2.UserProfilePage;
import com.elmetia.analytics.Analytics;
import com.elmetia.core.ActivityCallback;
import com.elmetia.core.AppContext;
import com.elmetia.core.ContactAdapter;
import com.elmetia.core.page.BaseTabPage;
import com.elmetia.core.page.CardItem;
import com.elmetia.core.page.PanelRouter;
import com.elmetia.feed.NotificationItem;
import com.elmetia.friend.ContactApi;
import com.elmetia.model.Topic;
import com.elmetia.model.TopicRecord;
import com.elmetia.model.User;
import com.elmetia.publish.TopicDetailsPage;
import com.elmetia.resources.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;

public class TopicListPage extends BaseTabPage implements CardItem {

    //from server
    private ArrayList topics;

    private ListView listView;

    private TextView emptyView;

    /**
     * Cleared each time showTopics runs; onLoad reads it.
     */
    private boolean loading;

    /**
     * The request offset is page * 30, so page 2 asks for items 60 to 89.
     */
    private final int pageSize = 30;

    public TopicListPage(Context context, Intent i, HashMap data) {
        super(context, i, data);
        NotificationCenter.addObserver(this, "elmetia.notification.account.loginstatuschanged");
        setNavigator(PanelRouter.getWidgetManager());
    }

    private void loadMore() {
        Activity activity = (Activity) getHostContext();
        // The page index comes from the base class count and is handed to the listener, so the
        // response knows whether it is the first page.
        int page = getCount();
        // The more-topics event is logged only for pages past the first, and only while topics are
        // already held.
        if (page > 0 && topics != null && !topics.isEmpty()) {
            Analytics.onEvent(activity, "elmetia_community_topic_more", null);
        }
        addPendingTag(ContactApi.requestTopics(page * pageSize, pageSize, new TopicPageListener(this, page)));
    }

    ArrayList buildItems(ArrayList tmp) {
        int itemCount = (tmp == null) ? 0 : tmp.size();
        // The empty view is hidden whenever a batch has items; an empty batch shows it only when
        // isEmpty(getCount()) holds, otherwise it stays as it was.
        if (itemCount > 0) {
            emptyView.setVisibility(View.GONE);
        } else if (isEmpty(getCount())) {
            emptyView.setVisibility(View.VISIBLE);
        }

        ArrayList items = new ArrayList();
        for (int i = 0; i < itemCount; i++) {
            // Each TopicRecord is wrapped in a NotificationItem, with this page passed as its
            // owner.
            TopicRecord r = (TopicRecord) tmp.get(i);
            NotificationItem ni = new NotificationItem(this, r);
            items.add(ni);
        }

        return items;
    }

    void showTopics(ArrayList topics, int page) {
        loading = false;
        // Nothing is shown until onViewReady has found the list view.
        if (listView != null) {
            // The first page replaces this.topics and gets a new adapter; later pages append to
            // this.topics, so a first page must have arrived before them.
            if (isEmpty(page)) {
                this.topics = topics;
                ContactAdapter rsAdapter = new ContactAdapter(getHostContext(), listView, this.topics);
                listView.setAdapter(rsAdapter);
            } else {
                ContactAdapter rsAdapter = ContactAdapter.from(listView);
                int count = topics == null ? 0 : topics.size();
                for (int i = 0; i < count; i++) {
                    ActivityCallback retLogin = (ActivityCallback) topics.get(i);
                    retLogin.attachAdapter(rsAdapter);
                    this.topics.add(retLogin);
                }
                // Given once, after the whole page has been appended: the adapter keeps rows of
                // its own.
                rsAdapter.setItems(this.topics);
            }
        }
    }

    @Override
    protected void onViewReady(Context context, View view) {
        super.onViewReady(context, view);
        listView = (ListView) view.findViewById(R.id.topic_list);
        emptyView = (TextView) view.findViewById(R.id.empty_view);

        bindClickListeners(view);
        initList(listView);
        // The page is suspended before the first load, and TopicPageListener resumes it when the
        // response arrives.
        suspend();
        loadContent();
    }


    @Override
    public void update(Observable observable, Object data) {
        if (data != null && data instanceof EventMessage) {
            EventMessage msg = (EventMessage) data;
            if ("elmetia.notification.account.loginstatuschanged".equals(msg.name)) {

            }
        }
    }

    private void bindClickListeners(View view) {
        Activity activity = (Activity) getHostContext();
        ContactAdapter adapter = new ContactAdapter(activity, listView, null);
        View headerFooter = new View(AppContext.getContext());
        listView.addFooterView(headerFooter);
        listView.setAdapter(adapter);
        listView.removeFooterView(headerFooter);
        listView.setAdapter(adapter);
    }

    @Override
    public int[] getClickIds() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.topic_list_page;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemAction(ActivityCallback callback, int which, Object item) {
        // Action 0 carries a User and opens that user's profile; action 1 carries a Topic, opens
        // its details and logs a click event; other values do nothing.
        switch (which) {
            case 0: {
                User user = (User) item;
                HashMap data = new HashMap();
                data.put("model", user);
                UserProfilePage saPage = new UserProfilePage(getHostContext(), null, data);
                pushPage(getHostContext(), saPage);
                break;
            }
            case 1:
                Topic topic = (Topic) item;
                // A null item is skipped, with no navigation and no event.
                if (item != null) {
                    HashMap data = new HashMap();
                    data.put("model", topic);
                    TopicDetailsPage page = new TopicDetailsPage(AppContext.getContext(), null, data);
                    pushPage(getHostContext(), page);

                    Analytics.onEvent(AppContext.getContext(), "elmetia_community_topic_detail_click", null);
                }
                break;
        }
    }

    @Override
    protected void loadContent() {
        loadMore();
    }

    @Override
    protected boolean canLoadMore() {
        // The retry view becomes a footer when more can be loaded, and finishLoadMore removes it
        // again.
        listView.addFooterView(getRetryView());
        return true;
    }

    @Override
    protected boolean finishLoadMore() {
        listView.removeFooterView(getRetryView());
        return true;
    }

    @Override
    public void onDestroy(Context context) {
        topics = null;
        super.onDestroy(context);
    }

    @Override
    public void onLoad() {
        super.onLoad();

        // While loading is set, only the refresh indicator is closed and the list is not
        // force-reloaded.
        if (!loading) {
            forceReload();
        } else {
            getRefreshView().stopRefresh();
        }
    }

    @Override
    public int[] getListIds() {
        return new int[] {R.id.topic_list};
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
    }
}
