/*
 * Shows a grid of users that loads by offset, plus an optional five-column side grid of popular
 * users, and opens a user's profile for actions 0 and 1. onViewReady sets the main grid's column
 * count, hides the side panel when CoreConfig.showSidePanel is off, and calls loadContent. When
 * the side panel is on, loadContent first locates and fills the side grid, then requests
 * getTopicListDefault starting at the current item count and casts each returned item to User.
 * Both network callbacks do nothing once the page is destroyed, and each request is passed to
 * addPendingTag. Liked-reply and liked-topic notifications refresh only the side grid, and onLoad
 * calls forceReload.
 */
package com.elmetia.addfriends;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.elmetia.account.ui2.UserProfilePage;
import com.elmetia.core.ActivityCallback;
import com.elmetia.core.AppContext;
import com.elmetia.core.ContactAdapter;
import com.elmetia.core.CoreConfig;
import com.elmetia.core.page.BaseTabPage;
import com.elmetia.core.page.CardItem;
import com.elmetia.core.page.PageUtils;
import com.elmetia.core.page.PanelRouter;
import com.elmetia.feed.AvatarCell2;
import com.elmetia.feed.MemberCell;
import com.elmetia.model.Paginator;
import com.elmetia.model.User;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.IdRes;
import com.elmetia.tools.Tools;
import com.elmetia.topic.request.TopicApi;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every grid cell is constructed with this page as an argument, and onItemAction below turns
 * actions 0 and 1 into a profile page.
 */
public class LikedItemsPage extends BaseTabPage implements CardItem {

    /**
     * Assigned only in loadContent when CoreConfig.showSidePanel is on; it stays null otherwise,
     * and onDestroy clears it.
     */
    private GridView sideGrid;
    private GridView mainGrid;
    /**
     * 5 in portrait and 7 in landscape, chosen in onViewReady from the application context's
     * configuration.
     */
    private int columnCount;

    /**
     * Players asked for in a load, and the page size that onDataLoaded receives: a shorter page
     * ends the list.
     */
    private final int pageSize = 20;

    public LikedItemsPage(Context context, Intent intent) {
        super(context, intent);
        setNavigator(PanelRouter.getWidgetManager());
        // Both names registered here are matched in onNotification, which sends them to
        // reloadSideGrid.
        NotificationCenter.addObserver(this, "elmetia.notification.community.likedreply");
        NotificationCenter.addObserver(this, "elmetia.notification.community.likedtopic");
    }

    /**
     * Refreshes an already-filled side grid in place and goes to the network only when the grid is
     * missing or has no child views. The suspend() here is balanced by resume() in the callback,
     * which runs on success and on failure unless the page is destroyed.
     */
    private void reloadSideGrid() {
        if (sideGrid != null){
            // The grid has no adapter before its first load.
            ContactAdapter adapter = ContactAdapter.from(sideGrid);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Already filled, nothing to load
            if(sideGrid.getChildCount() > 0){
                return;
            }
        }

        suspend();
        int request = TopicApi.getPopularUsers(new KTNetRequestListener() {
            @Override
            public void onNetRequestComplete(KTNetRequest request, boolean succeeded, Object data, Object error) {
                if (!isDestroyed()) {
                    resume();
                    if (succeeded) {
                        Paginator paginator = (Paginator) data;
                        // A successful call with no data leaves the side grid as it was.
                        if (paginator == null) {
                            return;
                        }
                        ArrayList list = paginator.getItems();
                        bindSideGrid(list);
                    } else {
                        PageUtils.showError(error);
                    }
                }
            }
        });
        addPendingTag(request);
    }

    /**
     * Builds one MemberCell per User, passing its index. A null or empty list gives the adapter a
     * null item list, not an empty one. A new adapter is installed on every bind, always with five
     * columns whatever the orientation.
     */
    private void bindSideGrid(ArrayList list){
        int count = (list == null) ? 0 : list.size();
        ArrayList viewList = null;
        if (count > 0) {
            viewList = new ArrayList();
            for (int i = 0; i < count; i++) {
                User user = (User) list.get(i);
                MemberCell cell = new MemberCell(this, user, i);
                viewList.add(cell);
            }
        }
        sideGrid.setNumColumns(5);
        ContactAdapter adapter = new ContactAdapter(getHostContext(), sideGrid, viewList);
        sideGrid.setAdapter(adapter);
    }

    /**
     * offset is the item count before the load. isEmpty(offset), from the base page, decides
     * between handing the new cells to the existing adapter and installing a fresh adapter on
     * mainGrid.
     */
    private void updateMainGrid(ArrayList list, int offset, int total) {
        int count = (list == null) ? 0 : list.size();
        ArrayList viewItems = null;
        if (count > 0) {
            viewItems = new ArrayList();
            for (int i = 0; i < count; i++) {
                User u = (User) list.get(i);
                AvatarCell2 cell = new AvatarCell2(this, u);
                viewItems.add(cell);
            }
        }

        if (!isEmpty(offset)) {
            // This branch needs mainGrid to already hold a ContactAdapter from an earlier load; a
            // null or other adapter fails here.
            ContactAdapter adapter = (ContactAdapter) mainGrid.getAdapter();
            adapter.setItems(viewItems);
            adapter.notifyDataSetChanged();
        } else {
            ContactAdapter adapter = new ContactAdapter(getHostContext(), mainGrid, viewItems);
            mainGrid.setAdapter(adapter);
        }
    }

    @Override
    protected void onViewReady(Context context, View view) {
        super.onViewReady(context, view);

        mainGrid = (GridView) view.findViewById(IdRes.userGrid);
        Configuration config = AppContext.getContext().getResources().getConfiguration();
        // Orientation is read only here, when the view is ready, so the column count is fixed for
        // the life of this view.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            columnCount = 7;
        } else {
            columnCount = 5;
        }
        mainGrid.setNumColumns(columnCount);
        initList(mainGrid);

        // Without the side panel, hide it and give the content frame a small bottom margin
        if (!CoreConfig.showSidePanel) {
            View sideContainer = view.findViewById(IdRes.sidePanel);
            sideContainer.setVisibility(View.GONE);
            View popularGrid = view.findViewById(IdRes.contentFrame);
            // The cast needs the content frame's parent to be a FrameLayout. The margin of 6 is in
            // pixels, as LayoutParams margins are.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) popularGrid.getLayoutParams();
            layoutParams.bottomMargin = 6;
            popularGrid.setLayoutParams(layoutParams);

        }

        // Runs after initList and the side-panel setup, so the first load finds both grids already
        // configured.
        loadContent();
    }

    @Override
    protected void onNotification(EventMessage msg) {
        super.onNotification(msg);
        // Either liked notification goes to reloadSideGrid, which skips the network when the side
        // grid already has children; the main grid is not reloaded.
        if (msg.matches("elmetia.notification.community.likedreply") || msg.matches("elmetia.notification.community.likedtopic")) {
            reloadSideGrid();
        }
    }

    @Override
    public void onItemAction(ActivityCallback source, int action, Object value) {
        // The cast runs before the switch, so value must be a User or null for every action,
        // including those the switch ignores.
        User user = (User)value;
        switch (action) {
            case 0:
            case 1:{
                // When Tools.isFastClick returns true the tap is dropped and no page is pushed.
                if (!Tools.isFastClick()) {
                    HashMap args = new HashMap();
                    args.put("model", user);
                    UserProfilePage userPage = new UserProfilePage(getHostContext(), null, args);
                    pushPage(getHostContext(), userPage);
                }
                break;
            }
        }
    }

    @Override
    public void onDataLoaded(Paginator paginator, boolean error, int offset) {
        super.onDataLoaded(paginator, error, offset);
        // loadContent's callback calls onDataLoaded on success and failure alike, so resume() runs
        // after every finished main-grid load.
        resume();
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.likedItemsPage;
    }

    @Override
    public int[] getClickIds() {
        // actionButton is registered for clicks, but onClick below does nothing for any view.
        return new int[] {IdRes.actionButton};
    }

    @Override
    public int[] getListIds() {
        return new int[]{IdRes.userGrid, IdRes.sideGrid};
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy(Context context) {
        // Adapters are detached before the references are dropped. The side grid is handled only
        // when the side panel is enabled, the only case in which loadContent assigns it.
        if (mainGrid != null) {
            mainGrid.setAdapter(null);
            mainGrid = null;
        }
        if (CoreConfig.showSidePanel) {
            if (sideGrid != null) {
                sideGrid.setAdapter(null);
                sideGrid = null;
            }

        }
        super.onDestroy(context);
    }

    @Override
    protected void loadContent() {

        if (CoreConfig.showSidePanel) {
            View v = getContentView();
            sideGrid = (GridView) v.findViewById(IdRes.sideGrid);
            reloadSideGrid();
        }
        // offset is the current item count.
        int offset = getCount();
        // The request carries the offset, pageSize and getTotal(); with 20 items already shown,
        // the next request starts at 20 and asks for 20 more.
        int request = TopicApi.getTopicListDefault(offset, pageSize, getTotal(),(new KTNetRequestListener() {
            @Override
            public void onNetRequestComplete(KTNetRequest request, boolean succeeded, Object data, Object error) {
                if (!isDestroyed()) {
                    // The refresh indicator stops before the outcome is checked, so it also stops
                    // on failure.
                    getRefreshView().stopRefresh();
                    Paginator paginator = null;
                    if (succeeded) {
                        paginator = (Paginator) data;
                        if (paginator != null) {
                            ArrayList list = paginator.getItems();
                            updateMainGrid(list, offset, paginator.getTotal());
                            if (isEmpty(offset)) {
                            }
                        }
                    } else {
                        PageUtils.showError(error);
                    }
                    // Called on both outcomes, with error set to !succeeded and pageSize in the
                    // offset position; paginator is still null after a failure.
                    onDataLoaded(paginator, !succeeded, pageSize);
                }
            }
        }));
        addPendingTag(request);
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
    }

    @Override
    protected boolean canLoadMore() {
        // Always false, as is finishLoadMore; data arrives through loadContent at view setup and
        // through forceReload in onLoad.
        return false;
    }

    @Override
    protected boolean finishLoadMore() {
        return false;
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // forceReload runs after the base class's onLoad has finished.
        forceReload();
    }

    @Override
    protected void onBeforeRefresh() {
        super.onBeforeRefresh();
    }
}
