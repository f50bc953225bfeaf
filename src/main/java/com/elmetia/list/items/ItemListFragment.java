/*
 * Shows a list of game items that arrive whole in one request. onViewReady sets up the list and
 * loading indicator and calls loadContent, which only sends the request while nothing is loaded
 * yet. The reply is wrapped into GameItem rows and installed in a new adapter whose backing list
 * is kept in the items field, so any appended rows land in the list the adapter shows.
 * Pull-to-refresh calls forceReload, and onDestroy drops the list reference.
 */
package com.elmetia.list.items;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.core.ActivityCallback;
import com.elmetia.core.ContactAdapter;
import com.elmetia.core.api.NoticeApi;
import com.elmetia.core.page.BaseTabPage;
import com.elmetia.core.page.PageUtils;
import com.elmetia.core.page.TabbarFactory;
import com.elmetia.core.page.TabbarOptions;
import com.elmetia.feed.GameItem;
import com.elmetia.model.AvatarData;
import com.elmetia.model.Paginator;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;

import java.util.ArrayList;

public class ItemListFragment extends BaseTabPage {
    private ArrayList items;

    public ItemListFragment(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    protected View createHeader(Context context) {
        TabbarOptions popts = new TabbarOptions();
        popts.showRightButton = true;
        popts.title = context.getString(StringRes.itemListTitle);
        return TabbarFactory.createOverlay(context, this, popts);
    }

    @Override
    protected void onViewReady(Context context, View container) {
        super.onViewReady(context, container);
        ListView list = (ListView) container.findViewById(IdRes.listView);
        initList(list);
        showLoading();
        loadContent();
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
        return LayoutRes.itemListPage;
    }

    @Override
    public int[] getListIds() {
        return new int[]{
                IdRes.listView
        };
    }

    @Override
    public void onDestroy(Context context) {
        items = null;
        super.onDestroy(context);
    }

    @Override
    public void onStart(Context context) {
        exit(context);
    }

    @Override
    protected void loadContent() {
        // The request takes no page: the games come whole in the first reply, so a later load
        // would only show them again.
        if (!isEmpty(getCount())) {
            return;
        }
        addPendingTag(NoticeApi.queryGameItems(new KTNetRequestListener() {
            @Override
            public void onNetRequestComplete(KTNetRequest sender, boolean success, Object result, Object userData) {
                // The reply can arrive after the page is gone; returning early avoids touching
                // released views.
                if (isDestroyed()) {
                    return;
                }
                // Read when the reply arrives rather than when the request was sent.
                int page = getCount();
                hideLoading();
                getRefreshView().stopRefresh();
                Paginator pag = null;
                if (success) {
                    pag = (Paginator) result;
                    // A successful but null reply shows nothing, yet onDataLoaded below still runs
                    // with null.
                    if (pag != null) {
                        ArrayList items = pag.getItems();
                        ArrayList as = wrapItems(items);
                        showItems(as, page);
                    }
                } else {
                    PageUtils.showError(userData);
                }
                // Runs for both outcomes, with 15 given as the page size.
                onDataLoaded(pag, !success, 15);
            }
        }));
    }

    private ArrayList wrapItems(ArrayList items) {
        int length = items == null ? 0 : items.size();
        ArrayList cards = new ArrayList();
        for (int i = 0; i < length; i++) {
            AvatarData data = (AvatarData) items.get(i);
            // The index is the item's position within this reply, starting at 0.
            GameItem item = new GameItem(data, i);
            cards.add(item);
        }
        return cards;
    }

    private void showItems(ArrayList items, int page) {
        ListView listView = (ListView) getContentView().findViewById(IdRes.listView);
        if (isEmpty(page)) {
            // Keeping the same list the adapter was built on lets later pages add to it in place.
            this.items = items;
            ContactAdapter adapter = new ContactAdapter(getHostContext(), listView, this.items);
            listView.setAdapter(adapter);
        } else {
            ContactAdapter adapter = ContactAdapter.from(listView);
            int length = items == null ? 0 : items.size();
            for (int i = 0; i < length; i++) {
                ActivityCallback cb = (ActivityCallback) items.get(i);
                // Appended rows are attached to the existing adapter before being added, then one
                // notify refreshes the view.
                cb.attachAdapter(adapter);
                this.items.add(cb);
            }
            adapter.notifyDataSetChanged();
        }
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
        forceReload();
    }
}
