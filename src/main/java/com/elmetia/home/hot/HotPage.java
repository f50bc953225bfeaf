/*
 * Builds a home page of three sections: a paged gallery of up to five featured topics with a page
 * indicator, a horizontal strip of topic images, and one shared promotion list that shows either
 * recommended games or active users. onViewReady sets up the views and listeners and then starts a
 * load through NoticeApi.requestHotContent. The result callback copies topics, images and games
 * into the page's lists and posts a handler message at once when games exist, or first fetches
 * active users, whose callback posts it. handleMessage then rebinds every section through
 * bindGalleries. Topic and reply notifications repeat the whole load, and message-status
 * notifications toggle the new-message badge.
 */
package com.elmetia.home.hot;

import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.util.KTLog;
import com.elmetia.account.ui2.UserProfilePage;
import com.elmetia.analytics.Analytics;
import com.elmetia.core.ActivityCallback;
import com.elmetia.core.AppContext;
import com.elmetia.core.ContactAdapter;
import com.elmetia.core.CoreConfig;
import com.elmetia.core.DeviceCapabilities;
import com.elmetia.core.api.NoticeApi;
import com.elmetia.core.page.CardItem;
import com.elmetia.core.page.PageUtils;
import com.elmetia.core.page.PanelRouter;
import com.elmetia.feed.AvatarCell;
import com.elmetia.feed.CircleAvatarView;
import com.elmetia.feed.ItemCell;
import com.elmetia.feed.PhotoGridCell;
import com.elmetia.friend.ContactApi;
import com.elmetia.model.AvatarData;
import com.elmetia.model.BaseInfo;
import com.elmetia.model.Paginator;
import com.elmetia.model.Topic;
import com.elmetia.model.User;
import com.elmetia.msgbox.list.MsgBoxListPage;
import com.elmetia.open.KTError;
import com.elmetia.open.LanvotecFeatureManager;
import com.elmetia.pagination.TopicsGamesBundle;
import com.elmetia.resources.StringRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.DimenRes;
import com.elmetia.tools.Toaster;
import com.elmetia.publish.TopicDetailsPage;
import com.elmetia.ui.BasePage;
import com.elmetia.widget.HorizontalListView;
import com.elmetia.widget.PageIndicator;
import com.elmetia.widget.YoGallery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * The four ArrayList fields are written by network callbacks and read by bindGalleries; onDestroy
 * sets them to null.
 */
public class HotPage extends BasePage implements CardItem {
    protected boolean loading;

    private String cursor = "0";
    /**
     * Capped at five entries by createDataListener, which matches the five positions the indicator
     * follows in setTopicListeners.
     */
    ArrayList featuredTopics = new ArrayList();
    ArrayList imageItems = new ArrayList();
    ArrayList gameItems = new ArrayList();
    /**
     * Filled only through loadActiveUsers, which runs when the hot-content result has no games.
     */
    ArrayList userItems = new ArrayList();
    /**
     * topicAdapter and imageAdapter are created once and then reused; gameAdapter and userAdapter
     * are replaced on every bind, because both sections share the promotion list.
     */
    ContactAdapter topicAdapter, imageAdapter, gameAdapter, userAdapter;

    /**
     * Each is created on first use and then kept, so rebinding reattaches the same listener
     * object.
     */
    private AdapterView.OnItemClickListener topicClickListener, imageClickListener, gameClickListener, userClickListener;
    private KTNetRequestListener dataListener;
    /**
     * Title of the shared promotion list; assigned in initViews and rewritten by whichever of the
     * game or user binders runs last.
     */
    private TextView sectionTitle;
    private boolean imagesLoaded, usersLoaded, gamesLoaded;

    /**
     * Root view saved in onViewReady; the game and user binders use it to reattach their click
     * listeners.
     */
    private View rootView;

    private final int pageSize = 5;

    public HotPage(Context context) {
        super(context);
        // Each of the five names registered here is handled in onNotification.
        NotificationCenter.addObserver(this, "elmetia.notification.community.createdreply");
        NotificationCenter.addObserver(this, "elmetia.notification.community.deletedreply");
        NotificationCenter.addObserver(this, "elmetia.notification.community.createdtopic");
        NotificationCenter.addObserver(this, "elmetia.notification.community.deletedtopic");
        NotificationCenter.addObserver(this, "com.elmetia.newmsgstatus.changed");
    }

    /**
     * The indicator count follows the list size. The adapter is created on the first bind and
     * reused afterwards, with its items cleared and replaced.
     */
    private void bindTopicGallery(ArrayList list) {
        Context context = getHostContext();
        ArrayList items = new ArrayList();
        items.clear();
        int count = (list == null) ? 0 : list.size();
        View v = getContentView();
        PageIndicator indicator = (PageIndicator) v.findViewById(IdRes.pageIndicator);
        indicator.setCount(count);
        indicator.setSpacing(context.getResources().getDimensionPixelSize(DimenRes.indicatorSpacing));
        for (int i = 0; i < count; i++) {
            Topic t = (Topic) list.get(i);
            ItemCell itemCell = new ItemCell(t,this);
            items.add(itemCell);
        }
        YoGallery content = (YoGallery) v.findViewById(IdRes.topicGallery);
        if (topicAdapter == null) {
            topicAdapter = new ContactAdapter(context, content, items);
            content.setAdapter(topicAdapter);
        } else {
            topicAdapter.clearItems();
            topicAdapter.setItems(items);
        }
        // Selection goes back to the first item on every bind, so a reload scrolls the gallery to
        // the start.
        content.setSelection(0);
        topicAdapter.notifyDataSetChanged();
        KTLog.d("YpHotPage", "setTopicGallery size=" + items.size());

    }

    /**
     * Sets the topic gallery's scroll factor, then suspends the page and starts the first
     * hot-content load; createDataListener's callback calls resume() for every outcome.
     * onViewReady calls this last, after the views that the binders use have been found.
     */
    private void bindClickListeners(View v) {
        YoGallery content = (YoGallery)v.findViewById(IdRes.topicGallery);
        content.setScrollFactor(-1.0F);
        suspend();
        loadHotContent(AppContext.getContext());
    }

    /**
     * Follows the same create-once, reuse-after pattern as the topic gallery, with one
     * PhotoGridCell per topic that is also given the list view.
     */
    private void bindImageGallery(ArrayList list) {
        HorizontalListView content = (HorizontalListView) getContentView().findViewById(IdRes.imageList);
        Context context = getHostContext();
        if (!imagesLoaded)
            imagesLoaded = true;
        ArrayList imgItems = new ArrayList();
        imgItems.clear();
        int count = (list == null) ? 0 : list.size();
        for (int i = 0; i < count; i++) {
            Topic t = (Topic) list.get(i);
            PhotoGridCell photoCell = new PhotoGridCell(t, this,content);
            imgItems.add(photoCell);
        }
        if (imageAdapter == null) {
            imageAdapter = new ContactAdapter(context, content, imgItems);
            content.setAdapter(imageAdapter);
        } else {
            imageAdapter.clearItems();
            imageAdapter.setItems(imgItems);
        }
        content.setSelection(0);
        imageAdapter.notifyDataSetChanged();
        KTLog.d("YpHotPage", "setImageGallery size=" + imgItems.size());

    }

    /**
     * Builds one AvatarCell per AvatarData and installs a new adapter on the shared promotion list
     * on every call, even for an empty list, then sets the games title and the game click
     * listener. bindGalleries calls this whenever gameItems is non-null, so the user binder may
     * overwrite all three right after.
     */
    private void bindGameGallery(ArrayList list) {
        Context context = getHostContext();
        if (!gamesLoaded)
            gamesLoaded = true;

        ArrayList avatarCells = new ArrayList();
        int count = (list == null) ? 0 : list.size();
        for (int i = 0; i < count; i++) {
            AvatarData ad = (AvatarData) list.get(i);
            AvatarCell cell = new AvatarCell(ad);
            avatarCells.add(cell);
        }
        HorizontalListView content = (HorizontalListView) getContentView().findViewById(IdRes.promotionList);
        gameAdapter = new ContactAdapter(context, content, avatarCells);
        content.setAdapter(gameAdapter);
        content.setSelection(0);
        sectionTitle.setText(StringRes.recommendedGames);
        setGameClickListener(rootView);
        gameAdapter.notifyDataSetChanged();
        // list.size() needs a non-null list; bindGalleries passes only non-null lists.
        KTLog.d("YpHotPage", "setGamesGallery size=" + list.size());
    }

    /**
     * The listener reads gameAdapter at tap time, so after a rebind positions are resolved against
     * the newest adapter.
     */
    private void setGameClickListener(View v) {
        if (gameClickListener == null) {
            gameClickListener = new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    AvatarCell cell = (AvatarCell) gameAdapter.getItem(position);
                    if (cell != null) {
                        AvatarData data = (AvatarData) cell.getData();
                        if (data != null) {
                            String pkg = data.getStoreUrl();
                            // A tap whose data has no store URL does nothing; otherwise an
                            // analytics event is logged before the URL is opened.
                            if (pkg != null) {
                                Analytics.onEvent(getHostContext(), "elmetia_cross_promotion_main", null);
                                Toaster.openUrl(pkg);
                            }
                        }
                    }
                }
            };
        }
        HorizontalListView content = (HorizontalListView) v.findViewById(IdRes.promotionList);
        content.setOnItemClickListener(gameClickListener);
    }

    /**
     * Works like bindGameGallery for users: it replaces the promotion list's adapter, title and
     * click listener, so whichever section binds last controls the list.
     */
    private void bindUserGallery(ArrayList list) {
        Context context = getHostContext();
        if (!usersLoaded)
            usersLoaded = true;

        ArrayList cells = new ArrayList();
        int count = (list == null) ? 0 : list.size();
        for (int i = 0; i < count; i++) {
            User u = (User) list.get(i);
            CircleAvatarView avatar = new CircleAvatarView(u);
            cells.add(avatar);
        }
        HorizontalListView content = (HorizontalListView) getContentView().findViewById(IdRes.promotionList);
        userAdapter = new ContactAdapter(context, content, cells);
        content.setAdapter(userAdapter);
        content.setSelection(0);
        sectionTitle.setText(StringRes.activeUsers);

        setUserClickListener(rootView);
        userAdapter.notifyDataSetChanged();
        KTLog.d("YpHotPage", "setUserGallery size=" + list.size());
    }

    /**
     * Opens the tapped user's profile, passing the User under the "model" key, as LikedItemsPage
     * also does.
     */
    private void setUserClickListener(View v) {
        if (userClickListener == null) {
            userClickListener = new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    CircleAvatarView cell = (CircleAvatarView) userAdapter.getItem(position);
                    if (cell != null) {
                        User u = (User) cell.getData();
                        if (u != null) {
                            HashMap args = new HashMap();
                            Analytics.onEvent(getHostContext(), "elmetia_cross_active_users_main", null);
                            args.put("model", u);
                            UserProfilePage userPage = new UserProfilePage(getHostContext(), null, args);
                            pushPage(getHostContext(), userPage);

                        }
                    }
                }
            };
        }
        HorizontalListView content = (HorizontalListView) v.findViewById(IdRes.promotionList);
        content.setOnItemClickListener(userClickListener);

    }

    /**
     * Taps push TopicDetailsPage with the tapped cell's data under "model". Selection changes are
     * recorded in a SelectionState and move the indicator.
     */
    private void setTopicListeners(View v) {
        YoGallery content = (YoGallery) v.findViewById(IdRes.topicGallery);

        if (topicClickListener == null) {
            topicClickListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(android.widget.AdapterView parent, View view, int position, long id) {
                    HashMap<String,Object> model=new HashMap<String,Object>();
                    model.put("model",((ActivityCallback)topicAdapter.getItem(position)).getData());

                    TopicDetailsPage topicDetailPage=new TopicDetailsPage(HotPage.this.getHostContext(),null,model);
                    HotPage.this.pushPage(HotPage.this.getHostContext(), topicDetailPage);
                }
            };
        }
        content.setOnItemClickListener(topicClickListener);
        // Captured by the selection listener below, which writes each selected position into it.
        final SelectionState state = new SelectionState(HotPage.this);
        content.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onNothingSelected(android.widget.AdapterView parent) {
            }

            @Override
            public void onItemSelected(android.widget.AdapterView parent, View view, int position, long id) {
                state.position = position;
                // The indicator shows at most five pages
                if (position >= 0 && position < 5) {
                    final PageIndicator indicator = (PageIndicator) getContentView().findViewById(IdRes.pageIndicator);
                    indicator.setCurrent(position);
                }
            }

        });
    }

    /**
     * Must run before any bind, because it assigns sectionTitle, which the game and user binders
     * write to.
     */
    private void initViews() {
        View v = getContentView();
        final PageIndicator indicator = (PageIndicator) v.findViewById(IdRes.pageIndicator);
        indicator.setSelectedDrawable(DrawableRes.indicatorSelected);
        indicator.setNormalDrawable(DrawableRes.indicatorNormal);
        final HorizontalListView content = (HorizontalListView) v.findViewById(IdRes.promotionList);
        sectionTitle = (TextView) v.findViewById(IdRes.promotionTitle);

        // The message button and header bar are always made visible; whether the button is
        // registered for clicks depends on getClickIds.
        v.findViewById(IdRes.messageButton).setVisibility(View.VISIBLE);
        getContentView().findViewById(IdRes.headerBar).setVisibility(View.VISIBLE);
        // The new-message badge starts visible only when DeviceCapabilities.isFlagSet(1) is
        // true. Later notifications can change it.
        getContentView().findViewById(IdRes.newMessageBadge).setVisibility(DeviceCapabilities.isFlagSet(1)?View.VISIBLE:View.GONE);
        final Context context = AppContext.getContext();
        // Larger galleries on large screens
        if (Toaster.isTablet(context)) {
            Resources r = context.getResources();
            final View g = v.findViewById(IdRes.topicGalleryFrame);
            // Only the topic frame is null-checked; on tablets the image list must exist in the
            // layout.
            if (g != null) {
                ViewGroup.LayoutParams lp = g.getLayoutParams();
                lp.height = r.getDimensionPixelSize(DimenRes.topicGalleryFrameHeight);
                g.setLayoutParams(lp);
            }
            final HorizontalListView c = (HorizontalListView) v.findViewById(IdRes.imageList);
            ViewGroup.LayoutParams lp = c.getLayoutParams();
            lp.height = r.getDimensionPixelSize(DimenRes.imageListHeight);
            c.setLayoutParams(lp);
        }
    }

    /**
     * The order matters. Games are bound before users, and users only when the list is non-empty
     * and there are no games. So games, or an empty active-user result, leave games in the
     * promotion list.
     */
    private void bindGalleries() {
        if (featuredTopics != null) {
            bindTopicGallery(featuredTopics);
        }
        if (imageItems != null) {
            bindImageGallery(imageItems);
        }
        if (gameItems != null) {
            bindGameGallery(gameItems);
        }

        // Example: with 0 games and 3 users, an empty games gallery is bound first and the users
        // gallery then replaces it; with 2 games and 3 users, the games stay. After onDestroy
        // every list is null and nothing is bound.
        if (userItems != null && userItems.size() > 0 && (gameItems == null || gameItems.isEmpty())) {
            bindUserGallery(userItems);
        }
    }

    /**
     * Works like the topic click listener, but for the image strip: a tap opens TopicDetailsPage
     * with the tapped item's data.
     */
    private void setImageClickListener() {

        if (imageClickListener == null) {
            imageClickListener = new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(android.widget.AdapterView parent, View view, int position, long id) {
                    HashMap<String,Object> model=new HashMap<String,Object>();
                    model.put("model",((ActivityCallback)imageAdapter.getItem(position)).getData());

                    TopicDetailsPage topicDetailPage=new TopicDetailsPage(HotPage.this.getHostContext(),null,model);
                    HotPage.this.pushPage(HotPage.this.getHostContext(), topicDetailPage);
                }
            };
        }
        HorizontalListView content = (HorizontalListView) getContentView().findViewById(IdRes.imageList);
        content.setOnItemClickListener(imageClickListener);
    }

    /**
     * Each call builds a new listener and stores it in dataListener. On success the three lists
     * are cleared and refilled from the TopicsGamesBundle; a null bundle returns early and keeps
     * the old lists. Binding is deferred to handleMessage through the page handler.
     */
    private KTNetRequestListener createDataListener() {
        dataListener = new KTNetRequestListener() {

            @Override
            public void onNetRequestComplete(KTNetRequest request, boolean succeeded, Object data, Object error) {
                if (!isDestroyed()) {
                    // resume() runs for every outcome, including the early return on a null
                    // bundle.
                    resume();
                    if (succeeded) {
                        TopicsGamesBundle targetObj = (TopicsGamesBundle) data;
                        if (targetObj == null) {
                            return;
                        } else {
                            if (featuredTopics != null) {
                                featuredTopics.clear();
                            }
                            // Keep at most five featured topics
                            int maxSize = 0;
                            for (Topic p : (ArrayList<Topic>) targetObj.getTopics()) {
                                featuredTopics.add(p);
                                maxSize++;
                                // The check follows the add, so the loop stops after the fifth
                                // topic: with eight topics maxSize reaches 5 and breaks; with
                                // three topics all three are kept.
                                if (maxSize > 4) {
                                    break;
                                }
                            }
                            if (imageItems != null) {
                                imageItems.clear();
                            }
                            imageItems.addAll(targetObj.getTopicImages());
                            if (gameItems != null) {
                                gameItems.clear();
                            }
                            // A non-empty games list posts the message straight away and leaves
                            // userItems as it was; an empty one goes through loadActiveUsers
                            // first, which posts it.
                            if (targetObj.getGames().size() > 0) {
                                gameItems.addAll(targetObj.getGames());
                                getHandler().sendMessage(getHandler().obtainMessage());
                            } else {
                                loadActiveUsers();
                            }
                        }
                    } else {
                        // The error is cast to KTError and only its description is shown; the
                        // lists and sections keep their previous contents.
                        KTError errorObject = (KTError) error;
                        Toaster.show(errorObject.description);
                    }
                }
            }

        };
        return dataListener;
    }

    /**
     * Every call starts a new request with a new listener, so each qualifying notification
     * triggers its own load.
     */
    private void loadHotContent(Context context) {
        lastRequestId = -1;
        int request = NoticeApi.requestHotContent(createDataListener());
        addPendingTag(request);
    }

    private int lastRequestId;

    @Override
    protected void onViewReady(Context context, View view) {
        super.onViewReady(context, view);
        // rootView is saved and initViews runs first, because the binders that the load triggers
        // use both rootView and sectionTitle; bindClickListeners comes last because it starts the
        // request.
        rootView = view;
        initViews();
        setTopicListeners(view);
        setImageClickListener();
        bindClickListeners(view);
    }

    @Override
    protected void onNotification(EventMessage msg) {
        // Any created or deleted topic or reply reloads every section. A message-status change is
        // acted on only with code 1, and the badge shows when count is above 0.
        if (msg.matches("elmetia.notification.community.deletedtopic") || msg.matches("elmetia.notification.community.createdtopic")
                || msg.matches("elmetia.notification.community.deletedreply") || msg.matches("elmetia.notification.community.createdreply")) {
            loadHotContent(getHostContext());
        } else if (msg.matches("com.elmetia.newmsgstatus.changed") && msg.code == 1) {
            getContentView().findViewById(IdRes.newMessageBadge).setVisibility(msg.count>0?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public void onItemAction(ActivityCallback source, int action, Object value) {
        // Only actions 1001 and 2001 are handled, both by PageUtils.openModelDetail with the raw
        // value.
        switch (action) {
            case 1001:
            case 2001: {
                PageUtils.openModelDetail(HotPage.this,value);
                break;
            }
        }

    }

    @Override
    public int[] getClickIds() {
        ArrayList ids = new ArrayList();
        // The message button is the only id that can be returned, and only when
        // LanvotecFeatureManager reports feature 8192; otherwise the result is null, not an empty
        // array.
        if (LanvotecFeatureManager.hasFeature(8192L)) {
            ids.add(IdRes.messageButton);
        }
        int[] i = null;
        if (!ids.isEmpty()) {
            i = new int[ids.size()];
            for (int j = 0; j < ids.size(); j++) {
                i[j] = (Integer) ids.get(j);
            }
        }
        return i;
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.hotPage;
    }

    @Override
    public void onDestroy(Context context) {
        // Lists, adapters and listeners are dropped before the base teardown; bindGalleries skips
        // each section whose list is null.
        imageItems = null;
        topicAdapter = null;
        imageClickListener = null;
        featuredTopics = null;
        cursor = null;
        gameAdapter = null;
        gameClickListener = null;
        userAdapter = null;
        topicClickListener = null;
        imageAdapter = null;
        userItems = null;
        userClickListener = null;
        gameItems = null;
        super.onDestroy(context);
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        // The message box opens on resume only when the current intent's action extra asks for it
        // and PanelRouter does not report that action as handled.
        if ("action-open-msgbox".equals(PanelRouter.getCurrentIntent().getStringExtra("action"))
                && !PanelRouter.isActionHandled("action-open-msgbox")) {
            openPage(new MsgBoxListPage(context, null));
        }
    }

    @Override
    protected Hashtable getExtraParams() {
        Hashtable<String, String> params = null;
        // The result is null unless analytics are enabled and store trigger 0 is on, in which case
        // it holds analytics=mainpage.
        if (CoreConfig.analyticsEnabled && BaseInfo.isStoreTriggerOn(0)) {
            if (params == null) {
                params = new Hashtable<String, String>();
            }
            params.put("analytics", "mainpage");
        }
        return params;
    }

    /**
     * Loads the active users and then refreshes the galleries.
     */
    protected void loadActiveUsers()
    {
        // Asks for 10 active users. A failed or empty-data result leaves userItems as it was, but
        // the handler message is still sent, so the topic and image sections are bound either way.
        int request =  ContactApi.getActiveUsers(10, new KTNetRequestListener() {

            @Override
            public void onNetRequestComplete(KTNetRequest request, boolean succeeded, Object data, Object error) {
                if (!isDestroyed()) {
                    if (succeeded) {
                        Paginator paginator = (Paginator) data;
                        if (paginator != null) {
                            if (userItems != null) {
                                userItems.clear();
                            }
                            // The clear comes before addAll, so a successful result replaces the
                            // users instead of appending to them.
                            userItems.addAll(paginator.getItems());
                        }
                    }
                    getHandler().sendMessage(getHandler().obtainMessage());
                }
            }
        });
        addPendingTag(request);
    }

    @Override
    public int[] getListIds() {
        return new int[] {IdRes.topicGallery,IdRes.imageList,IdRes.promotionList};
    }

    /**
     * Every handler message rebinds every section, whatever it carries; both load paths send an
     * empty message from the page handler. The method always returns true.
     */
    @Override
    public boolean handleMessage(Message msg) {
        boolean r = true;
        if (loading) {
        }
        bindGalleries();
        return r;
    }

    @Override
    public void onClick(View v) {
        // Only the message button is handled; it presents the message box page, and other views
        // are ignored.
        if (v.getId() == IdRes.messageButton) {
            Context context = getHostContext();
            presentPage(context, new MsgBoxListPage(context, null));
        }
    }
}
