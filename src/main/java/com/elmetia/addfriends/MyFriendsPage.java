/*
 * Shows the user's friend list with a local search, plus a banner or entry for pending friend
 * requests. After the view is ready, initAll looks up the views, loads data, then binds listeners.
 * loadData either replays a Paginator passed in through extData or fetches friends from the
 * server. Handler message 0 caches the friends and then asks for a page of friend requests, which
 * returns as message 2. updateFriendRequests draws the list, banner and gallery, or swaps in
 * AddFriendPage when both lists are empty. A search filters the cached friends by nickname into a
 * separate map; clearing the text restores the cached list.
 */
package com.elmetia.addfriends;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.util.KTLog;
import com.lanvotec.util.KeyboardUtils;
import com.lanvotec.util.SettingsUtils;
import com.elmetia.core.ActivityCallback;
import com.elmetia.core.AppContext;
import com.elmetia.core.ClientManager;
import com.elmetia.core.ContactAdapter;
import com.elmetia.core.page.CardItem;
import com.elmetia.core.page.PageUtils;
import com.elmetia.core.page.PanelRouter;
import com.elmetia.friend.LoginGate;
import com.elmetia.friend.ContactApi;
import com.elmetia.feed.FriendItem;
import com.elmetia.feed.ImageItem;
import com.elmetia.feed.TextItem;
import com.elmetia.login.LoginManager;
import com.elmetia.model.JsonModel;
import com.elmetia.model.FriendRequestItem;
import com.elmetia.model.Paginator;
import com.elmetia.model.User;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.Toaster;
import com.elmetia.tools.Tools;
import com.elmetia.ui.BasePage;
import com.elmetia.widget.HorizontalListView;
import com.elmetia.widget.NoopTouchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The page listing the user's friends, with friend search and pending friend
 * requests.
 */
public class MyFriendsPage extends BasePage implements CardItem, TextWatcher {

	/**
	 * Package-visible so the click listeners can read and clear the search text; it is null after
	 * onDestroy.
	 */
	EditText searchInput;
	/**
	 * Total from the latest request page. RequestsClickListener stores it through Tools, and both
	 * onResume and updateFriendRequests compare it with the stored value.
	 */
	int requestCount;

	private static final String TAG = "YpMyFirendsPage";
	private ListView friendListView;
	/**
	 * A friend list handed over in extData. loadData uses it once and then clears it, so later
	 * reloads go to the server.
	 */
	private Paginator pagination;
	/**
	 * Items from the latest friend-request page; hasFriendRequests tests it.
	 */
	private ArrayList<JsonModel> requestList;
	/**
	 * Recreated empty by each loadData call, and filled under friendListKey when message 0 is
	 * handled.
	 */
	private HashMap dataCache;
	private LinearLayout galleryContainer;
	private TextView emptyHintView;
	private ImageView clearButton;
	private TextView requestCountView;
	private TextView searchHintView;
	private LinearLayout contentLayout;
	private RelativeLayout requestsBanner;
	private ContactAdapter requestGallery;
	/**
	 * Upper limit on head images in the request gallery.
	 */
	private int maxGalleryItems;

	private final String friendListKey = "friendlist";
	private final String searchKey = "search";

	/**
	 * Registers for three notifications, handled in onNotification or its superclass. The
	 * handed-over list is used only when no login is pending; otherwise onResume redirects to
	 * AddFriendsPage.
	 */
	public MyFriendsPage(Context context, Intent intent, HashMap extData) {
		super(context, intent);

		NotificationCenter.addObserver(this, "com.elmetia.notification.friend.ui.clear.newrequests");
		NotificationCenter.addObserver(this, "com.elmetia.notification.friend.delete");
		NotificationCenter.addObserver(this, "com.elmetia.newmsgstatus.changed");
		if (!LoginGate.isPending() && extData != null) {
			pagination = (Paginator) extData.get("pagination");
		}

		// the orientation is read, but the gallery limit is the same for both
		boolean mIsPortrait = (((Activity) AppContext.getContext()).getResources()
				.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);

		maxGalleryItems = 5;
		this.setNavigator(PanelRouter.getWidgetManager());
	}

	@Override
	protected void onViewReady(Context context, View container) {
		super.onViewReady(context, container);
		initAll();
	}

	@Override
	protected void onNotification(EventMessage msg) {
		super.onNotification(msg);
		// A positive code means requests exist, so the plain entry is hidden; a code of zero or
		// less shows the entry instead.
		if (msg.matches("com.elmetia.notification.friend.ui.clear.newrequests")) {
			boolean hasRequests = msg.code > 0;
			setRequestsBannerVisible(hasRequests);
		} else if (msg.matches("com.elmetia.newmsgstatus.changed")) {
			if (msg.code == 4 && msg.count > 0) {
			}
		}
	}

	@Override
	public void onItemAction(ActivityCallback callback, int action, Object data) {
		switch (action) {
		// Action 1 opens the detail view for the tapped item; every other action is ignored.
		case 1:
			PageUtils.openModelDetail(this, data);
			break;
		default:
			break;
		}
	}

	@Override
	public int[] getClickIds() {
		// Returns null because bindListeners wires each click handler directly.
		return null;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Empty text hides the clear button and the hint, redraws the cached friends and closes
		// the keyboard. Any text shows the clear button and the hint, and tapping the hint runs
		// the search.
		if (searchInput.getText().toString().length() == 0) {
			clearButton.setVisibility(View.INVISIBLE);
			searchHintView.setVisibility(View.GONE);
			reloadLocalList();
			KeyboardUtils.hideKeyboard(getContentView());
		} else {
			clearButton.setVisibility(View.VISIBLE);
			showSearchHint(true);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	protected int getLayoutId() {
		return LayoutRes.myFriendsPage;
	}

	@Override
	public void onDestroy(Context context) {
		// The watcher is removed first, because afterTextChanged uses views that the next lines
		// set to null.
		searchInput.removeTextChangedListener(this);

		pagination = null;
		clearButton = null;
		requestGallery = null;
		requestList = null;
		dataCache = null;
		friendListView = null;
		contentLayout = null;
		requestsBanner = null;
		requestCountView = null;
		searchHintView = null;
		searchInput = null;
		LoginGate.setPending(false);
		super.onDestroy(context);
	}

	@Override
	public void onResume(Context context) {
		super.onResume(context);
		// A pending login redirects to AddFriendsPage and skips the count check.
		if (showLoginIfNeeded() == true) {
			return;
		}
		// Runs only after a request page reported a nonzero total. For example, with requestCount
		// 5 and a stored count of 3, requestCount becomes 3 and the whole page reloads.
		if (requestCount != 0) {
			int savedCount = Tools.getRequestCount(context);
			if (requestCount != savedCount) {
				requestCount = savedCount;
				reloadData();
			}
		}
	}

	/**
	 * Consumes the pending-login flag once and opens AddFriendsPage instead. It returns true so
	 * that onResume stops.
	 */
	private boolean showLoginIfNeeded() {
		if (LoginGate.isPending()) {
			LoginGate.setPending(false);
			AddFriendsPage page = new AddFriendsPage(AppContext.getContext(), new Intent());
			openPage(page);
			return true;
		}

		return false;
	}

	/**
	 * Stays false until message 0 has filled dataCache, and also when the cached list is empty.
	 */
	protected boolean hasFriends() {
		if (dataCache != null) {
			ArrayList list = (ArrayList) dataCache.get(friendListKey);
			return list != null && !list.isEmpty();
		}
		return false;
	}

	protected boolean hasFriendRequests() {
		return requestList != null && !requestList.isEmpty();
	}

	/**
	 * The banner is always hidden here; the requests entry shows only when hasFriendRequests is
	 * false.
	 */
	private void setRequestsBannerVisible(boolean hasFriendRequests) {
		requestsBanner.setVisibility(View.GONE);
		getContentView().findViewById(IdRes.requestsEntry).setVisibility(
				hasFriendRequests ? View.GONE : View.VISIBLE);
	}

	/**
	 * True only when both the cached friends and the request list are null or empty.
	 */
	private boolean hasNoFriendsOrRequests() {
		return !hasFriends() && !hasFriendRequests();
	}

	/**
	 * Views must be looked up before loading and binding, because both use the fields set in
	 * initViews.
	 */
	private void initAll() {
		initViews();
		reloadData();
		bindListeners();
	}

	/**
	 * Resets the cache, then either posts the handed-over list as message 0 or, after a login
	 * check, suspends the page until FriendListCallback resumes it. If the login check fails,
	 * nothing is loaded.
	 */
	protected void loadData() {
		dataCache = new HashMap();
		if (pagination != null) {
			// friend list handed over by the caller
			getHandler().obtainMessage(0, pagination)
					.sendToTarget();
			// Cleared so the next reloadData asks the server instead of replaying the same data.
			pagination = null;
		} else if (PageUtils.checkLogin(this)) {
			KTLog.v(TAG, "getListData");

			suspend();
			addPendingTag(ContactApi.requestFriends(new FriendListCallback(this)));
		}
	}

	@Override
	public int[] getListIds() {
		return new int[] {
			IdRes.friendList
		};
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Drops late messages from callbacks and delayed sends once the page is destroyed.
		if (isDestroyed()) {
			return false;
		}
		switch (msg.what) {
		case 0:
			// friend list loaded
			updateFriendList((Paginator) msg.obj);

			// Requests are fetched only after the friends are cached, so updateFriendRequests can
			// test hasFriends. The fetch is skipped while a login is pending.
			if (!LoginGate.isPending()) {
				loadRequestsPage();
			}

			break;
		case 2:
			// friend requests loaded
			updateFriendRequests((Paginator) msg.obj);
			break;
		// FriendRequestsCallback sends this message after each completion.
		case 4:
			resume();
			break;
		}
		return super.handleMessage(msg);
	}

	/**
	 * Find and store the view from xml layout.
	 */
	public void initViews() {
		friendListView = (ListView) getContentView().findViewById(IdRes.friendList);
		PageUtils.attachFocusClearListener(friendListView);

		contentLayout = (LinearLayout) getContentView().findViewById(IdRes.contentLayout);
		requestsBanner = (RelativeLayout) getContentView().findViewById(IdRes.requestsBanner);
		requestCountView = (TextView) getContentView().findViewById(IdRes.requestCount);
		searchHintView = (TextView) getContentView().findViewById(IdRes.searchHint);
		clearButton = (ImageView) getContentView().findViewById(IdRes.clearButton);
		searchInput = (EditText) getContentView().findViewById(IdRes.searchInput);
		// Sets the hint text; the next line keeps the hint hidden until text is typed.
		showSearchHint(true);
		searchHintView.setVisibility(View.GONE);
		emptyHintView = (TextView) getContentView().findViewById(IdRes.emptyHint);
		// Stays hidden until updateFriendRequests decides whether anything is listed.
		emptyHintView.setVisibility(View.GONE);

		galleryContainer = (LinearLayout) getContentView().findViewById(IdRes.galleryContainer);
	}

	/**
	 * Reload friend data.
	 */
	public void reloadData() {
		loadData();
	}

	/**
	 * Binding all of the event listener to the xml layout view, which can
	 * response the user operate on the view.
	 */
	public void bindListeners() {
		Activity host = (Activity) getHostContext();
		// One listener serves both the banner and the entry, and it stores requestCount before
		// opening the requests page. updateFriendRequests may replace the entry's listener with
		// OpenRequestsClickListener, which does not store the count.
		RequestsClickListener rcl = new RequestsClickListener(this, host);
		getContentView().findViewById(IdRes.requestsEntry).setOnClickListener(rcl);
		requestsBanner.setOnClickListener(rcl);
		requestsBanner.setOnTouchListener(new NoopTouchListener());
		searchHintView.setOnClickListener(new SearchClickListener(this, host));
		searchHintView.setOnTouchListener(new NoopTouchListener());
		clearButton.setOnClickListener(new ClearSearchClickListener(this));
		searchInput.addTextChangedListener(this);
	}

	@Override
	public void onClick(View arg0) {
	}

	/**
	 * Only caches the items; the list is drawn in updateFriendRequests once the request page has
	 * arrived.
	 */
	private void updateFriendList(Paginator pagination) {
		KTLog.v(TAG, "updateView4FriendList");

		dataCache.put(friendListKey, pagination.getItems());
	}

	private void loadRequestsPage() {
		// The result comes back to handleMessage as message 2.
		addPendingTag(ContactApi.getFriendRequests(0, 20, 0L, new FriendRequestsCallback(this)));
	}

	private void updateFriendRequests(Paginator pagination) {
		KTLog.v(TAG, "updateView4FriendRequests");

		requestList = pagination.getItems();

		// With no friends and no requests, the dialog swaps this page for AddFriendPage and
		// nothing else is drawn.
		if (hasNoFriendsOrRequests()) {
			if (!isDestroyed()) {
				AddFriendPage addPage = new AddFriendPage(AppContext.getContext(), new Intent());
				this.getDialogView().replaceItem(getHostContext(), addPage, null, null);
			}
			return;
		}

		// Draws the cached friend list now that both results have arrived.
		refreshList(dataCache, false);
		requestCount = pagination.getTotal();
		if (requestCount > 0) {
			boolean newRequest = false;
			int savedCount = Tools.getRequestCount(this.getHostContext());
			// Requests count as new when the total differs from the count stored the last time the
			// banner or entry was tapped.
			if (requestCount != savedCount) {
				newRequest = true;
			}

			if (newRequest) {
				// num is the increase since the stored count; if the stored count is higher, the
				// whole total is shown. For example, stored 3 with total 7 gives 4, and stored 9
				// with total 7 gives 7.
				int num = requestCount - savedCount;
				num = num < 0 ? requestCount : num;

				int total = pagination.getTotal();
				String strNum = num + "";
				// A total of 100 or more shows the letter N instead of a number.
				if (total >= 100) {
					strNum = 'N' + "";
				}
				requestCountView.setText(strNum);
				requestsBanner.setVisibility(View.VISIBLE);

				ArrayList<JsonModel> requestItems = pagination.getItems();
				ArrayList<User> friendRequesters = new ArrayList<User>();
				int count = 0;
				// num is at least 1 here, so at least one head image is taken when items exist.
				// For example, num 3 gives three images and num 8 gives five. Each new User
				// carries only the headUrl.
				int limit = Math.min(num, 5);
				for (JsonModel fi : requestItems) {
					User user = new User();
					user.headUrl = ((FriendRequestItem) fi).user.headUrl;
					friendRequesters.add(user);
					count++;
					if (count >= limit) {
						break;
					}
				}
				updateRequestGallery(friendRequesters);
			} else {
				requestsBanner.setVisibility(View.GONE);
				if (getContentView() == null) {
					return;
				}
				getContentView().findViewById(IdRes.requestsEntry).setVisibility(View.VISIBLE);
				getContentView().findViewById(IdRes.requestsEntry).setOnClickListener(
						new OpenRequestsClickListener(this));
				getContentView().findViewById(IdRes.requestsEntry).setOnTouchListener(new NoopTouchListener());
			}
		} else {
			// A total of zero hides both the banner and the entry.
			requestsBanner.setVisibility(View.GONE);
			if (getContentView() == null) {
				return;
			}
			getContentView().findViewById(IdRes.requestsEntry).setVisibility(View.GONE);
		}
		emptyHintView.setVisibility(hasNoFriendsOrRequests() ? View.VISIBLE : View.GONE);
		// The gallery container shows only while friends are cached.
		galleryContainer.setVisibility(hasFriends() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Refresh friend item list data in friendListView.
	 * 
	 * @param newCache
	 *            friend object data, which send to the list view adapter
	 * @param isFromSearch
	 *            whether the friend list data from user searching
	 */
	private void refreshList(HashMap newCache, boolean isFromSearch) {
		ArrayList friendList = buildListItems(newCache, isFromSearch);
		// A new adapter is built on each call, which replaces the rows instead of updating them.
		ContactAdapter adapter = new ContactAdapter(this.getHostContext(), friendListView,
				friendList);
		friendListView.setAdapter(adapter);
	}

	private void reloadLocalList() {
		refreshList(dataCache, false);
	}

	/**
	 * Builds adapter rows: a heading TextItem followed by one FriendItem per user, taken from
	 * search results or from the cached friends. An empty search yields no rows. It returns null
	 * when the content view is gone.
	 */
	private ArrayList buildListItems(HashMap data, boolean isFromSearch) {
		if (getContentView() == null) {
			return null;
		}

		ArrayList list = new ArrayList();
		// The empty view is hidden first, so only the branch below can show it.
		getContentView().findViewById(IdRes.friendsEmptyView).setVisibility(View.GONE);

		if (isFromSearch) {
			ArrayList<User> search = (ArrayList<User>) data.get(searchKey);
			if (search != null && search.size() != 0) {
				String result_text = this.getHostContext().getResources()
						.getString(StringRes.searchResultTitle);
				list.add(new TextItem(result_text));

				FriendItem fItem;
				for (User fi : search) {
					fItem = new FriendItem(this, fi);
					list.add(fItem);
				}
			}
		} else {
			ArrayList<? extends User> friendItemList = (ArrayList<? extends User>) data
					.get(friendListKey);
			if (friendItemList == null || friendItemList.size() == 0) {
				// The stored request count is read per user and defaults to "0"; the empty view
				// shows only if that count is 0 or less and the client is logged in.
				String tmpRequestCount = SettingsUtils.getString(getHostContext(),
						"rms_community_datacache_type",
						"rms_community_datacache_name_friendship_request_count"
								+ LoginManager.getCurrentUser().userId, "0");
				int friendRequestsCount = Integer.parseInt(tmpRequestCount);

				/** if no any friends */
				if (friendRequestsCount <= 0 && ClientManager.getInstance().isLoggedIn()) {
					getContentView().findViewById(IdRes.friendsEmptyView).setVisibility(View.VISIBLE);
				}
			} else if (friendItemList != null && friendItemList.size() != 0) {
				// The heading puts the app's display label into the friendsInAppTitle format.
				String content = getAppLabel(getHostContext());
				String result_text = String.format(
						this.getHostContext().getResources().getString(StringRes.friendsInAppTitle),
						content);
				list.add(new TextItem(result_text));

				FriendItem friend;
				Iterator<? extends User> it = friendItemList.iterator();
				while (it.hasNext()) {
					friend = new FriendItem(this, it.next());
					list.add(friend);
				}
			}
		}
		return list;
	}

	private String getAppLabel(Context context) {
		// Reads the installed app's display label from the PackageManager.
		PackageManager pm = context.getApplicationContext().getPackageManager();
		ApplicationInfo info = context.getApplicationInfo();
		String name = (String) pm.getApplicationLabel(info);
		return name;
	}

	/**
	 * Update request gallery by the count of request friends. if less than 5,
	 * only show less than 5 head images, or else show 5 images.
	 * 
	 * @param friendRequesters
	 *            users whose head images are shown
	 */
	private void updateRequestGallery(ArrayList<User> friendRequesters) {
		if (getContentView() == null) {
			return;
		}

		ArrayList galleryImageItems = new ArrayList();
		int size = friendRequesters == null ? 0 : friendRequesters.size();

		ImageItem image;
		// The caller already passes at most 5 users; this caps the count again at maxGalleryItems.
		int length = size > maxGalleryItems ? maxGalleryItems : size;
		User user;
		for (int i = 0; i < length; i++) {
			user = friendRequesters.get(i);
			image = new ImageItem(user);
			galleryImageItems.add(image);
		}

		HorizontalListView requestGalleryView = (HorizontalListView) getContentView().findViewById(IdRes.requestGallery);
		// A fresh adapter on each call replaces the whole gallery.
		requestGallery = new ContactAdapter(
				this.getHostContext(), requestGalleryView, galleryImageItems);
		requestGalleryView.setAdapter(requestGallery);
		requestGalleryView.setSelection(0);
		requestGallery.notifyDataSetChanged();
		KTLog.d(TAG, "setFriendRequestGallery size=" + friendRequesters.size());

	}

	/**
	 * true shows the search hint text; false sets the idle text and hides the view. Does nothing
	 * before initViews has run.
	 */
	private void showSearchHint(boolean isGrey) {
		Context context = this.getHostContext();
		if (searchHintView == null) {
			return;
		}
		if (isGrey) {
			String tip = context.getString(StringRes.searchHint);
			searchHintView.setText(tip);
			searchHintView.setVisibility(View.VISIBLE);
		} else {
			String tip = context.getString(StringRes.searchHintIdle);
			searchHintView.setText(tip);
			searchHintView.setVisibility(View.GONE);
		}
	}

	/**
	 * Search friend which has been added to friend list by some keywords.
	 * 
	 * @param keyword
	 *            keyword for searching
	 */
	void searchFriends(String keyword) {
		HashMap newData = new HashMap();
		ArrayList<User> searchList = new ArrayList<User>();
		if (dataCache.get(friendListKey) != null) {
			Iterator<JsonModel> iterator = ((ArrayList<JsonModel>) dataCache
					.get(friendListKey)).iterator();
			User fItem;
			while (iterator.hasNext()) {
				fItem = (User) iterator.next();
				// Case-sensitive substring match on nickname, and each cached item is cast to
				// User. For example, the keyword "an" matches "Dana" but not "Andy".
				if (fItem.nickname.indexOf(keyword) != -1) {
					searchList.add(fItem);
				}
			}
		}

		// With no match, the toast shows and the list is still redrawn, now with no rows.
		if (searchList.size() == 0) {
			Toaster.show(StringRes.noSearchResult);
		}
		// Results go into a new map so dataCache keeps the full list for reloadLocalList.
		newData.put(searchKey, searchList);

		refreshList(newData, true);
	}

	/**
	 * Accepts 1 to 100 characters: 100 passes and 101 fails. A null, empty or over-long keyword
	 * shows its own toast and returns false.
	 */
	boolean validateKeyword(String keyword) {
		boolean isValidate = false;
		Context context = this.getHostContext();
		if (keyword == null || keyword.length() < 1) {
			Toaster.show(StringRes.keywordEmpty);
		} else if (keyword.length() > 100) {
			// Fills the message with the allowed bounds, 1 and 100.
			String msg = String.format(context.getString(StringRes.keywordLengthError), 1, 100);
			Toaster.show(msg);
		} else {
			isValidate = true;
		}
		return isValidate;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
