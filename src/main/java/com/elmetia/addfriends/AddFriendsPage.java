/*
 * Builds the add-friends screen: a list of checkable user rows under a search header, an invite
 * header and a footer header, plus a send button that invites the checked users. When the view is
 * ready, setUp inflates the headers, wires the listeners and requests recommended users. A valid
 * keyword on the search button switches to searching mode, where loadContent sends a search
 * request instead. Both requests turn users into CheckableItemView rows for showFriends, and row
 * callbacks through onItemAction keep the shared selected list and the send button's enabled state
 * in step. Login, invitation-sent and SNS-invitation notifications, registered in the constructor,
 * are handled in onEvent.
 */
package com.elmetia.addfriends;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.plugin.sns.KTSNS;
import com.lanvotec.util.KeyboardUtils;
import com.elmetia.core.ActivityCallback;
import com.elmetia.core.AppContext;
import com.elmetia.core.ContactAdapter;
import com.elmetia.core.SystemInfo;
import com.elmetia.core.page.BaseTabPage;
import com.elmetia.core.page.CardItem;
import com.elmetia.core.page.PageUtils;
import com.elmetia.core.page.TabbarFactory;
import com.elmetia.core.page.TabbarOptions;
import com.elmetia.feed.CheckableItemView;
import com.elmetia.friend.ContactApi;
import com.elmetia.login.LoginManager;
import com.elmetia.model.BaseInfo;
import com.elmetia.model.Paginator;
import com.elmetia.model.User;
import com.elmetia.resources.DimenRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.elmetia.share.ShareContent;
import com.elmetia.tools.Toaster;
import com.elmetia.tools.Tools;
import com.elmetia.widget.NoopTouchListener;
import com.elmetia.widget.SharePopup;

import java.util.ArrayList;

public class AddFriendsPage extends BaseTabPage implements CardItem{
	/**
	 * 单页请求的数量
	 */
	private final int pageSize = 20;

	//数据
	private ArrayList friends = null;

	/**
	 * Replaced on each showFriends call; the header edits in the text and touch listeners
	 * re-attach it with setAdapter.
	 */
	ContactAdapter adapter = null;
	private boolean resumed = false;

	ListView listView; 

	//	被选中的数据
	ArrayList selected;
	/**
	 * Hidden until the search box has text, and carries the hint text that updateEmptyHint picks.
	 */
	TextView searchButton;
	ImageView clearButton;
	EditText searchInput;
	ViewGroup inviteHeader;
	View footerHeader;
	private ViewGroup searchHeader;
	/**
	 * Chooses which request loadContent sends; only showDefaultList and startSearch change it.
	 */
	private boolean searching;
	/**
	 * Plugins supporting "authorize" for the region, read once here; a null or empty list hides
	 * the SNS invite entry in initViews.
	 */
	ArrayList snsPlugins;
	ArrayList items;
	boolean isChina;
	/**
	 * Set by addHeaders; the text watcher re-adds the invite header only when this is true.
	 */
	boolean headerAdded = false;

	/**
	 * Region 0 selects the "China" plugin set and any other region the "International" one. The
	 * three notification names registered here are the ones onEvent matches.
	 */
	public AddFriendsPage(Context context, Intent intent) {
		super(context, intent);
		selected = new ArrayList();
		friends = new ArrayList();
		searching = false;
		NotificationCenter.addObserver(this, "elmetia.notification.account.login");
		NotificationCenter.addObserver(this, "com.elmetia.notification.friend.invitation.sent");
		NotificationCenter.addObserver(this, "com.elmetia.notification.friend.sns.invitation");
		isChina = SystemInfo.getRegion() == 0;
		snsPlugins = KTSNS.pluginsWithActionSupported(AppContext.getContext(), "authorize", isChina ? "China" : "International", true);
	}

	/**
	 * Order matters: initViews creates the views that bindListeners attaches to, and the request
	 * started by reloadList needs listView set.
	 */
	private void setUp() {
		initViews();
		bindListeners();
		reloadList();
	}

	/**
	 * Headers appear in the order added: search, invite, footer. The listeners read a header count
	 * of 3 as all shown and 2 as invite removed.
	 */
	private void addHeaders(){
		listView.addHeaderView(searchHeader);
		headerAdded = true;
		listView.addHeaderView(inviteHeader);
		listView.addHeaderView(footerHeader);
	}

	final void showDefaultList() {
		resetList();
		searching = false;
		fetchDefaultFriends();
	}

	/**
	 * searching must be true before loadContent so it takes the search branch; resetList runs
	 * first so results start from a cleared list.
	 */
	final void startSearch() {
		resetList();
		searching = true;
		loadContent();
	}

	/**
	 * Does nothing unless PageUtils.checkLogin passes. The selection is cleared and the send
	 * button disabled because the rows are about to be replaced; suspend is paired with resume in
	 * the callback.
	 */
	private void fetchDefaultFriends() {
		if (PageUtils.checkLogin(this)) {
			selected.clear();
			getContentView().findViewById(IdRes.sendButton).setEnabled(false);
			suspend();
			addPendingTag(ContactApi.getRecommended(pageSize, new KTNetRequestListener() {

				@Override
				public void onNetRequestComplete(KTNetRequest request, boolean success, Object response, Object error) {
					// The reply can arrive after the page is destroyed, so all view work is
					// skipped then.
					if (!isDestroyed()) {
						resume();
						Paginator paginator = null;
						if (success) {
							paginator = (Paginator) response;
							if (paginator != null) {
								ArrayList friends = paginator.getItems();
								// Passes 0 as the start count, the same value a first search page
								// passes to showFriends.
								showFriends(toItems(friends), 0);
							}
						} else {
							PageUtils.showError(error);
						}
						// Runs on failure too, with a null paginator, the error flag !success and
						// a size of 15.
						onDataLoaded(paginator, !success, pageSize - 5);
					}
				}
			}));
		}
	}

	/**
	 * Joins the userIds of the selected rows with commas: users 7 and 9 give "7,9," and then "7,9"
	 * after the last comma is cut.
	 */
	private void sendInvitations() {
		if (PageUtils.checkLogin(this) && !selected.isEmpty()) {
			String ids = "";
			for (Object id : selected) {
				CheckableItemView item = (CheckableItemView)id;
				ids += item.item.userId + ",";
			}
			// With a non-empty selection the string always ends in a comma; the length check only
			// guards substring on an empty string.
			ids = ids.length() > 0 ? ids.substring(0, ids.length() - 1) : ids;
			suspend();
			addPendingTag(ContactApi.sendFriendInvitation(ids, new KTNetRequestListener() {

				@Override
				public void onNetRequestComplete(KTNetRequest request, boolean success, Object response, Object error) {
					// On success the send button is disabled, each selected row gets event 1, the
					// same code onEvent sends for a sent invitation, and the selection is emptied
					// before the list redraws.
					resume();
					if (success) {
						getContentView().findViewById(IdRes.sendButton).setEnabled(false);
						Toaster.show(StringRes.invitationSent);
						for (Object selectItem : selected) {
							CheckableItemView item = (CheckableItemView)selectItem;
							item.onEvent(1, 0, null);
						}
						selected.clear();
						adapter.notifyDataSetChanged();
					} else {
						PageUtils.showError(error);
					}
				}
			}));
		}
	}

	/**
	 * A null list gives count 0 and an empty result. Each User becomes one CheckableItemView owned
	 * by this page, in list order. The friends field is replaced as a side effect.
	 */
	private ArrayList toItems(ArrayList list) {
		friends = list;
		int count = list == null ? 0 : list.size();
		ArrayList result = new ArrayList();
		User user = null;
		for (int i = 0; i < count; i++) {
			user = (User)list.get(i);
			CheckableItemView item = new CheckableItemView(this, user, false);
			result.add(item);
		}
		return result;
	}

	/**
	 * list and listView are looked up by the same id. When isEmpty(count) holds, a new adapter is
	 * built and attached; otherwise the adapter already on the list is reused and only its items
	 * are swapped.
	 */
	private void showFriends(ArrayList friendItems, int count) {
		items = friendItems;
		ListView list = (ListView)getContentView().findViewById(IdRes.friendList);
		if(isEmpty(count)){
			adapter = new ContactAdapter(getHostContext(), listView,friendItems);
			listView.setAdapter(adapter);
		}else{
			adapter = ContactAdapter.from(list);
			adapter.setItems(friendItems);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns early until initViews has set searchButton. true shows the action text; false sets
	 * the idle text and hides the button.
	 */
	private void updateEmptyHint(boolean isEmpty) {
		Context context = getHostContext();
		if (searchButton == null) {
			return;
		}
		if (isEmpty) {
			String hint = context.getString(StringRes.searchAction);
			searchButton.setText(hint);
			searchButton.setVisibility(View.VISIBLE);
		} else {
			String hint = context.getString(StringRes.searchIdle);
			searchButton.setText(hint);
			searchButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Accepts 1 to 100 characters. Null or "" toasts keywordEmpty; a 101-character keyword toasts
	 * keywordTooLong formatted with 1 and 100.
	 */
	private boolean isValidKeyword(String text) {
		Context context = getHostContext();
		int min = 1;
		int max = 100;
		if (text == null || text.length() < min) {
			String alert = context.getString(StringRes.keywordEmpty);
			Toaster.show(alert);
			return false;
		}
		if (text.length() > max) {
			String alert = context.getString(StringRes.keywordTooLong);
			Toaster.show(String.format(alert, min, max));
			return false;
		}
		return true;
	}

	/**
	 * Headers are inflated with no parent and attached only by addHeaders at the end.
	 */
	public void initViews() { 		
		LayoutInflater inflater = ((Activity) getHostContext()).getLayoutInflater();
		listView = (ListView) getContentView().findViewById(IdRes.friendList);
		PageUtils.attachFocusClearListener(listView);
		searchHeader = (ViewGroup)inflater.inflate(LayoutRes.searchHeader, null);
		inviteHeader = (ViewGroup)inflater.inflate(LayoutRes.inviteHeader, null);
		footerHeader = (ViewGroup)inflater.inflate(LayoutRes.listFooter, null);
		
		View sns = inviteHeader.findViewById(IdRes.snsInvite);
		sns.setOnClickListener(this);
		//无可用渠道时隐藏入口
		if (snsPlugins == null || snsPlugins.isEmpty()) {
			sns.setVisibility(View.GONE);
		}else{
			sns.setVisibility(View.VISIBLE);
		}
		inviteHeader.findViewById(IdRes.nearbyInvite).setOnClickListener(this);
		inviteHeader.findViewById(IdRes.contactsInvite).setOnClickListener(this);
		searchButton = (TextView)searchHeader.findViewById(IdRes.searchButton);
		clearButton = (ImageView) searchHeader.findViewById(IdRes.clearButton);
		searchInput = (EditText)searchHeader.findViewById(IdRes.searchInput);
		// updateEmptyHint(true) sets the action text and shows the button, and the next line hides
		// it again, so the button starts hidden but already holds the action text for when typing
		// begins.
		updateEmptyHint(true);
		searchButton.setVisibility(View.GONE);
		selected.clear();
		addHeaders();
	}

	/**
	 * Unlike showDefaultList, this leaves the searching flag as it is.
	 */
	public void reloadList() {
		resetList();
		fetchDefaultFriends();
	}
	public void bindListeners() {
		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The keyboard is hidden before validation, so it closes even when the keyword is
				// rejected.
				KeyboardUtils.hideKeyboard(getContentView());
				String cs = searchInput.getText().toString();
				if (isValidKeyword(cs)) {
					startSearch();
				}
			}
		});
		searchButton.setOnTouchListener(new NoopTouchListener());
		clearButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Emptying the text fires afterTextChanged, which restores the default list.
				searchInput.setText("");
				KeyboardUtils.hideKeyboard(getContentView());
			}
		});
		searchInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (searchInput.getText().toString().length() == 0) {
					// 搜索框清空后恢复邀请入口
					if(listView.getHeaderViewsCount() == 2){
						listView.removeHeaderView(footerHeader);
						if(headerAdded){
							listView.addHeaderView(inviteHeader);
						}
						listView.addHeaderView(footerHeader);
						listView.setAdapter(adapter);
					}
					clearButton.setVisibility(View.INVISIBLE);
					searchButton.setVisibility(View.GONE);
					// Every time the box becomes empty, the recommended list is requested again.
					showDefaultList();
					KeyboardUtils.hideKeyboard(getContentView());
				} else {
					// While text is present the invite header is hidden, and the adapter is set
					// again after the header change.
					if(listView.getHeaderViewsCount() == 3){
						listView.removeHeaderView(inviteHeader);
						listView.setAdapter(adapter);
					}
					clearButton.setVisibility(View.VISIBLE);
					updateEmptyHint(true);
				}
			}
		});
		searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					searchInput.setFocusable(true);
					searchInput.setFocusableInTouchMode(true);
					searchInput.requestFocus();
					searchInput.requestFocusFromTouch();
				}
			}
		});
		// Touching the box hides the invite header before any typing. Returning false leaves the
		// touch unconsumed, so the EditText still takes focus and places the cursor.
		searchInput.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				if(listView.getHeaderViewsCount() == 3){
					listView.removeHeaderView(inviteHeader);
					listView.setAdapter(adapter);
				}
				return false;
			}
		});
	}

	@Override
	protected View createHeader(Context context) {
		TabbarOptions opts = new TabbarOptions();
		opts.showLeftButton = true;
		opts.title = getHostContext().getResources().getString(StringRes.addFriendsTitle);
		opts.text = getHostContext().getResources().getString(StringRes.headerActionText);
		opts.clickListener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				String cs = searchInput.getText().toString();
				KeyboardUtils.hideKeyboard(getContentView());
				if(cs!=null && !cs.equals("")){
					searchInput.setText("");
				}
				exit(getHostContext());
			}
		};
		View header = TabbarFactory.createOverlay(context, this, opts);
		return header;
	}
	@Override
	protected void onViewReady(Context context, View view) {
		super.onViewReady(context, view);
		setUp();
	}

	@Override
	protected void initList(AdapterView list) {
		super.initList(list); 
	}

	@Override
	public void onEvent(EventMessage message) {
		super.onEvent(message);
		if (message.matches("elmetia.notification.account.login")) {
			loadContent();
		} else if (message.matches("com.elmetia.notification.friend.invitation.sent")) {
			User user = (User)message.data;
			if (user != null && listView != null) {
				ContactAdapter adapter = ContactAdapter.from(listView);
				if (adapter != null) {
					ActivityCallback item = adapter.findItem(user.userId);
					if (item != null) {
						item.onEvent(1, 0, null);
						removeSelected((CheckableItemView)item);
						adapter.notifyDataSetChanged();
					}
				}
			}
		} else if (message.matches("com.elmetia.notification.friend.sns.invitation")) {
			Intent itnent = new Intent();
			itnent.putExtra("sns-type", (String)message.data);
			SnsFriendsFragment fragment = new SnsFriendsFragment(getHostContext(), itnent);
			pushPage(getHostContext(), fragment);
		}
	}

	@Override
	public void onItemAction(ActivityCallback item, int what, Object data) {
		switch (what) {
		case 0:
			addSelected((CheckableItemView)data);
			break;
		case 1:
			removeSelected((CheckableItemView)data);
			break;
		case 2:
			PageUtils.openModelDetail(this, data);
			break;
		default:
			break;
		}
	}

	/**
	 * Duplicates are not checked: a row added twice appears twice, and each removeSelected removes
	 * one occurrence.
	 */
	public void addSelected(CheckableItemView item) {
		selected.add(item);
		getContentView().findViewById(IdRes.sendButton).setEnabled(!selected.isEmpty());
	} 
	@Override
	public int[] getClickIds() { 

		return new int[] { IdRes.sendButton, IdRes.snsInvite, IdRes.nearbyInvite, IdRes.contactsInvite };
	}
	@Override
	protected int getLayoutId() {
		return LayoutRes.addFriends;
	}
	@Override
	public void onDestroy(Context context) { 
		if (selected != null) {
			selected.clear();
			selected = null;
		}
		super.onDestroy(context);

	}
	public void removeSelected(CheckableItemView item) {
		selected.remove(item);
		getContentView().findViewById(IdRes.sendButton).setEnabled(!selected.isEmpty());
	}

	@Override
	protected void loadContent() {
		if (searching) {
			final int searchSize = 200;
			final int startIndex = getCount();
			final long startTime = getTotal();			
			suspend();
			addPendingTag(ContactApi.searchFriends(searchInput.getText().toString(), startIndex + "", searchSize + "", String.valueOf(startTime), new KTNetRequestListener() {

				@Override
				public void onNetRequestComplete(KTNetRequest request, boolean success, Object response, Object error) {
					if (!isDestroyed()) {
						resume();
						Paginator paginator = null;
						if (success) {
							paginator = (Paginator) response;
							if (paginator != null) {
								// A first search page with no items disables the send button and
								// toasts searchNoResult. showFriends still runs, so the empty
								// result replaces the old rows.
								if (isEmpty(startIndex) && paginator.getItems().size() == 0) {
									View buttonView = getContentView().findViewById(IdRes.sendButton);
									buttonView.setEnabled(false);
									Toaster.show(StringRes.searchNoResult);
								}

								ArrayList searchFriends = paginator.getItems();
								showFriends(toItems(searchFriends), startIndex);
							}
						} else {
							PageUtils.showError(error);
						}
						// Passes the search size of 200 and the failure flag to onDataLoaded, even
						// when paginator is null.
						onDataLoaded(paginator, success == false, searchSize);
					}
				}
			}));
		} else {
			fetchDefaultFriends();
		}
	}
	@Override
	public void onResume(Context context) {
		super.onResume(context);
		resumed = false;
	}
	@Override
	protected boolean canLoadMore() { 
		return false;
	}
	@Override
	public void onStop(Context context) {
		// The keyboard is hidden before the base class stops the page.
		KeyboardUtils.hideKeyboard(getContentView());
		super.onStop(context);
		resumed = true;
	}

	@Override
	protected boolean finishLoadMore() {
		return false;
	}
	@Override
	public int[] getListIds() { 
		return new int[] { IdRes.friendList };
	}

	@Override
	public void onClick(View v) {
		int id = v.getId(); 
		if (id == IdRes.sendButton) {
			sendInvitations();
		} else if (id == IdRes.snsInvite) {
			boolean isChina = SystemInfo.getRegion() == 0;
			// Checks plugins supporting "postStatus", not the "authorize" set that decides whether
			// the entry is shown; with none found, the click does nothing.
			ArrayList plugins = KTSNS.pluginsWithActionSupported(getHostContext(), "postStatus", isChina ? "China" : "International");
			boolean available = plugins != null && !plugins.isEmpty();
			if (available) {
				// Tools.isFastClick is checked before any popup work.
				if (Tools.isFastClick()) return;
				int yOffset = getHostContext().getResources().getDimensionPixelSize(DimenRes.sharePopupOffset);
				int heightOffset = getHostContext().getResources().getDimensionPixelSize(DimenRes.sharePopupExtraOffset);
				View parent = null;
				int direction = ((Activity)AppContext.getContext()).getResources().getConfiguration().orientation;
				// In portrait heightOffset is doubled, but only the landscape branch below uses
				// it, lifting the popup by its height plus heightOffset.
				if(direction == Configuration.ORIENTATION_PORTRAIT){
					heightOffset = heightOffset *2;
				}
				parent = getContentView();
				final ShareContent content = new ShareContent();
				String appName = BaseInfo.appName;
				content.text = String.format(AppContext.getContext().getString(StringRes.shareInviteText), appName, LoginManager.getInstance().nickname);
				content.clickEvent = "elmetia_sns_share_click";
				content.successEvent = "elmetia_sns_share_from_addfriends_success";
				content.enabled = true;
				// The popup is one pixel wider than the content view.
				int widthOffset = parent.getWidth() + 1;
				SharePopup popup = SharePopup.create(getHostContext(), widthOffset, yOffset, content);
				if (parent == null) {
					parent = ((Activity)getHostContext()).getWindow().getDecorView();
				}
				int orientation = ((Activity)AppContext.getContext()).getResources().getConfiguration().orientation;
				if(orientation == Configuration.ORIENTATION_PORTRAIT){
					popup.showAsDropDown(parent, 0, -popup.getHeight());
				}else{
					popup.showAsDropDown(parent, 0, -popup.getHeight() - heightOffset);
				}
			}
		} else if (id == IdRes.nearbyInvite) {
			// The nearby and contacts pages are pushed with a null intent.
			NearbyFriendController page = new NearbyFriendController(getHostContext(), null);
			pushPage(getHostContext(), page);
		} else if (id == IdRes.contactsInvite) {
			ContactsFriendActivity page = new ContactsFriendActivity(getHostContext(), null);
			pushPage(getHostContext(), page);
		}
	}
}
