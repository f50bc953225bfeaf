/*
 * Shows a category's topics in a paged list under a search header, and switches between plain
 * topic loading and keyword search. loadTopics and searchTopics send requests whose responses come
 * back through TopicListResultListener and SearchResultListener. Those listeners render rows made
 * by buildItems, via showItems or appendItems. Two flags set the mode: searching marks a sent
 * search whose response will be accepted, and showingSearchResults makes loadContent page by
 * search. The static categoryId is shared by every instance, and each resume posts a delayed
 * message that may open the category menu.
 */
package com.elmetia.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.util.KTLog;
import com.lanvotec.util.KeyboardUtils;
import com.elmetia.analytics.Analytics;
import com.elmetia.core.ActivityCallback;
import com.elmetia.core.AppContext;
import com.elmetia.core.ContactAdapter;
import com.elmetia.core.page.BaseTabPage;
import com.elmetia.core.page.CardItem;
import com.elmetia.core.page.PageUtils;
import com.elmetia.core.page.PanelRouter;
import com.elmetia.feed.CrossPromotionView;
import com.elmetia.feed.PostItemView;
import com.elmetia.model.BaseInfo;
import com.elmetia.model.FeedEntry;
import com.elmetia.model.GameDetail;
import com.elmetia.model.Paginator;
import com.elmetia.model.Topic;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.Toaster;
import com.elmetia.topic.request.TopicApi;
import com.elmetia.ui2.ListLoadController.PageState;

import java.util.ArrayList;
import java.util.HashMap;

public class TopicListPage extends BaseTabPage implements TextWatcher, CardItem {

	/**
	 * Set true by appendItems and false by showItems, typing and resets; while true, loadContent
	 * repeats the search instead of loading topics.
	 */
	private boolean showingSearchResults;

	/**the current category id*/
	public static int categoryId = 0;
	
	/**
	 * Search header inflated in createRootView and placed in the list as a non-selectable header;
	 * showItems adds or reveals it.
	 */
	private ViewGroup headerView;

	/**
	 * Paginator from the latest topic-list response; clearing the search box redraws it at offset
	 * 0, so only that response's rows return.
	 */
	Paginator cachedResult;

	/**
	 * Status object from getStatus in onViewReady; each new search resets it and makes it the list
	 * controller's current state.
	 */
	private PageState searchHelper;

	/**
	 * True from sending a search until SearchResultListener takes its response; typing, a category
	 * change or an emptied box set it false so a late response is dropped.
	 */
	boolean searching;

	private ArrayList topics;

	/**
	 * Bound to the main looper so RefreshHandler runs on the UI thread; onResume feeds it.
	 */
	private Handler handler2 = new RefreshHandler(this, Looper.getMainLooper());

	/**
	 * Overwrites the shared static categoryId from the "category_id" extra (default 0) and
	 * subscribes to the notifications handled in onNotification.
	 */
	public TopicListPage(Context context, Intent data, HashMap extra) {
		super(context, data, extra);
		categoryId = data.getIntExtra("category_id", 0);
		NotificationCenter.addObserver(this, "com.elmetia.notification.account.loginorregister.finish");
        NotificationCenter.addObserver(this, "elmetia.notification.community.deletedtopic");
        NotificationCenter.addObserver(this, "elmetia.notification.community.createdtopic");
        NotificationCenter.addObserver(this, "com.elmetia.notification.account.login.cancel");
        NotificationCenter.addObserver(this, "elmetia.notification.community.createdreply");
        NotificationCenter.addObserver(this, "elmetia.notification.community.deletedreply");
        setNavigator(PanelRouter.getWidgetManager());
	}

	/**
	 * Called from RefreshHandler after a resume; opens the menu only for a live page when Session
	 * reports a login or a token.
	 */
	final void showCategoryDialogIfLoggedIn() {
		if (!isDestroyed()) {
			if (Session.isLoggedIn() || Session.hasToken()) {
				showCategoryDialog();
			}
		}
	}

	/**
	 * PageUtils.checkLogin gates the menu; the keyboard is hidden, then BaseInfo.categories are
	 * listed and TopicCategoryCallback handles the pick.
	 */
	private void showCategoryDialog() {
		if(PageUtils.checkLogin(this)){
			KeyboardUtils.hideKeyboard(getContentView());
			ArrayList categories = BaseInfo.categories;
			Context context = getHostContext();
			PageUtils.showPopupMenu(context,context.getString(StringRes.category_menu_title), categories, 0, getContentView(), new TopicCategoryCallback(this));
		}
	}

	/**
	 * Used on category change: leaves search mode, hides the search button and empties the list
	 * before forceReload runs.
	 */
	private void resetAndReload() {
		searching = false;
		showingSearchResults = false;
		if (searching) {
			getRefreshView().stopRefresh();
		}
		showLoadingHint(false);
		if (getListController() != null) {
			getListController().useInitialState();
		}
		forceReload();
	}

	/**
	 * Same reset as resetAndReload, but shows cachedResult without a network request; used when
	 * the search box becomes empty.
	 */
	private void resetAndRenderCached() {
		searching = false;
		showingSearchResults = false;
		if (searching) {
			getRefreshView().stopRefresh();
		}
		showLoadingHint(false);
		if (getListController() != null) {
			getListController().useInitialState();
		}
		renderCachedResult();
	}

	private void renderCachedResult() {
		if (cachedResult != null) {
			renderResult(cachedResult);
		}
	}

	/**
	 * Maps FeedEntry data to rows: a Topic becomes a PostItemView, a GameDetail a
	 * CrossPromotionView carrying its source index, and anything else is skipped. A null list
	 * gives an empty one. For [Topic, other, GameDetail] there are two rows, and the promotion row
	 * gets index 2.
	 */
	ArrayList buildItems(ArrayList list) {
		ArrayList items = new ArrayList();
		int size = list == null ? 0 : list.size();
		
		for(int i = 0; i < size; i++){
			FeedEntry e = (FeedEntry) list.get(i);
			if (e.data instanceof Topic) {
				items.add(new PostItemView(this, (Topic)e.data));
			}else if(e.data instanceof GameDetail){
				items.add(new CrossPromotionView((GameDetail)e.data,this,i));
			}
		}
		
		return items;
	}

	private void renderResult(Paginator paginator) {
		showItems(buildItems(paginator.getItems()), 0);
	}

	/**
	 * Renders plain topic rows and leaves search-result mode. When isEmpty(offset) holds, the rows
	 * replace topics under a new ContactAdapter; otherwise they are appended to the existing
	 * adapter.
	 */
	void showItems(ArrayList items, int offset) {
		showingSearchResults = false;
		ListView lv = (ListView) getContentView().findViewById(IdRes.topic_list);
		
		if (lv.getHeaderViewsCount() <= 0) {
			lv.addHeaderView(headerView,null, false);
		}else{
			headerView.setVisibility(View.VISIBLE);
		}

		if (lv != null) {
			if (isEmpty(offset)) {
				this.topics = items;
				lv.setAdapter(new ContactAdapter(getHostContext(), lv, topics));
			} else {
				// Each appended item is bound to the adapter before joining topics, then the
				// adapter shows them.
				ContactAdapter adapter = ContactAdapter.from(lv);
				int size = items == null? 0 : items.size();
				for (int i = 0; i < size; i++) {
					ActivityCallback a = (ActivityCallback) items.get(i);
					a.attachAdapter(adapter);
					topics.add(a);
				}
				// The adapter keeps rows of its own, so it is given the grown list.
				adapter.setItems(topics);
			}
		}
	}

	/**
	 * Toggles the search_button text view: shown with the search label when true, hidden with the
	 * default label when false.
	 */
	private void showLoadingHint(boolean show) {
		Context c = getHostContext();
		TextView loadingHint = (TextView) getContentView().findViewById(IdRes.search_button);
		if (null != loadingHint) {
			if (show) {
				loadingHint.setText(c.getString(StringRes.search_button_text));
				loadingHint.setVisibility(View.VISIBLE);
			} else {
				loadingHint.setText(c.getString(StringRes.search_button_default_text));
				loadingHint.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * A 101-character keyword toasts the length message filled with 1 and 100 and returns false;
	 * null or empty toasts keyword_empty.
	 */
	private boolean isValidKeyword(String keyword) {
		Context c = getHostContext();
		// keywords must be 1 to 100 characters long
		if (null == keyword || keyword.length() < 1) {
			Toaster.show(StringRes.keyword_empty);
			return false;
		} else {
			if (keyword.length() > 100) {
				Toaster.show(String.format(c.getString(StringRes.keyword_length_format), 1, 100));
				return false;
			}
		}

		return true;
	}

	/**
	 * Gives the topic list a ContactAdapter with no items; the host context must be an Activity.
	 */
	private void bindClickListeners(View rootView) {
		Activity cxt = (Activity) getHostContext();
		ListView list = (ListView) rootView.findViewById(IdRes.topic_list);
		ContactAdapter adapter = new ContactAdapter(cxt, list, null);
		list.setAdapter(adapter);
	}

	/**
	 * Shows search results and sets search-result mode. Unlike showItems, a non-empty offset
	 * replaces the adapter's items with this batch and then notifies it.
	 */
	void appendItems(ArrayList items, int offset) {
		showingSearchResults = true;
		ListView lv = (ListView) getContentView().findViewById(IdRes.topic_list);
		if (isEmpty(offset)) {
			lv.setAdapter(new ContactAdapter(getHostContext(), lv, items));
		} else {
			ContactAdapter adapter = ContactAdapter.from(lv);
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Always asks for the first 20 matches (offset 0) for the box text, passing getTotal. The page
	 * stays suspended until SearchResultListener resumes it, and the tag goes to addPendingTag.
	 */
	private void searchTopics(int categoryId) {
		long total = getTotal();
		EditText et = (EditText) getContentView().findViewById(IdRes.search_input);
		suspend();
		int offset = 0;
		int limit = 20;
		
		String mText = et.getText().toString();
		
		int tag = TopicApi.searchTopics(categoryId, mText, offset, limit, total, new SearchResultListener(this));

		addPendingTag(tag);
	}

	private void bindSearchWatcher(View rootView) {
		EditText et = (EditText) rootView.findViewById(IdRes.search_input);
		et.addTextChangedListener(this);
	}

	/**
	 * Switches the input, the search button and the clear icon together; loadTopics turns them off
	 * and TopicListResultListener turns them back on.
	 */
	void setSearchEnabled(boolean enabled) {
		EditText et = (EditText) getContentView().findViewById(IdRes.search_input);
		if(null != et){
			et.setEnabled(enabled);
		}
		TextView clear = (TextView) getContentView().findViewById(IdRes.search_button);
		if(null != clear){
			clear.setEnabled(enabled);
		}

		ImageView cancel = (ImageView) getContentView().findViewById(IdRes.clear_search_button);
		if(null != cancel){
			cancel.setEnabled(enabled);
		}
	}

	/**
	 * Requests the next 15 topics starting at getCount(); with 30 rows loaded it asks for offset
	 * 30. The more-topics analytics event fires only for such later pages, and the offset lets
	 * TopicListResultListener choose replace or append.
	 */
	private void loadTopics(int categoryId) {
		getHostContext();
		setSearchEnabled(false);
		int offset = getCount();
		
		if (offset > 0 && topics != null && !topics.isEmpty()) {
			Analytics.onEvent(getHostContext(), "elmetia_community_topic_more", null);
		}
		int limit = 15;
		long total = getTotal();
		int tag = TopicApi.getTopicList(categoryId, offset, limit, total, new TopicListResultListener(this, offset));
		addPendingTag(tag);
	}

	/**
	 * Called by CategoryPickListener; it logs every click, but only resets and reloads when the id
	 * differs from the shared categoryId.
	 */
	void onCategorySelected(int recordId, String name) {
		if (!isDestroyed()) {

			Analytics.onEvent(getHostContext(), "elmetia_community_topic_category_click", null);

			if (categoryId != recordId) {
				categoryId = recordId;
				resetAndReload();
			}
			
		}
	}
	/**
	 * Sets up the list, keeps the status as searchHelper, clears searching and suspends the page
	 * before loadContent sends the first topic request.
	 */
	@Override
	protected void onViewReady(Context context, View rootView) {
		super.onViewReady(context, rootView);
		ListView lv = (ListView) rootView.findViewById(IdRes.topic_list);
		bindClickListeners(rootView);
		initList(lv);
		searchHelper = getStatus();
		searching = false;
		suspend();

		loadContent();
	}

	/**
	 * Login-finish is ignored here. Created or deleted topics and replies trigger
	 * forceReload, and a cancelled login clears any session.
	 */
	@Override
	public void onNotification(EventMessage e) {
		if(!"com.elmetia.notification.account.loginorregister.finish".equals(e.name)){
			if(e.matches("elmetia.notification.community.deletedtopic") || e.matches("elmetia.notification.community.createdtopic")
		    		|| e.matches("elmetia.notification.community.deletedreply")  || e.matches("elmetia.notification.community.createdreply")){
		    	forceReload();
		    } else if (e.matches("com.elmetia.notification.account.login.cancel")) {
				if (Session.isLoggedIn() || Session.hasToken()) {
					Session.clear();
				}
			}
			
		}
	}

	/**
	 * Code 0 opens the model detail; 1 pushes TopicDetailsPage with a from_topic_list flag and the
	 * model in its extra map; 2 and 1001 treat data as an image URL to preview; other codes are
	 * ignored.
	 */
	@Override
	public void onItemAction(ActivityCallback callback, int eventCode, Object data) {
		switch (eventCode) {
		case 0:
			PageUtils.openModelDetail(this, data);
			break;
		case 1:
		{
			Intent intent = new Intent();
             intent.putExtra("from_topic_list",true);
             HashMap e = new HashMap();
     		e.put("model",data);
             TopicDetailsPage page = new TopicDetailsPage(getHostContext(), intent,e);
             pushPage(getHostContext(), page);
             Analytics.onEvent(AppContext.getContext(), "elmetia_community_topic_detail_click", null);
		}
			break;
		case 2:
		case 1001:
			String imageUrl = (String) data;
			PageUtils.showImagePreview(null, null, imageUrl);
			break;
		default:
			break;
		}
	}

	@Override
	public int[] getClickIds() {
		return new int[] { IdRes.category_menu_button, IdRes.header_action_button, IdRes.clear_search_button,IdRes.search_button};
	}

	/**
	 * An emptied box hides the clear icon and the search button and restores the cached topic
	 * list. Any text shows both and clears both search flags, so a search still in flight is
	 * ignored when it returns.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (!isDestroyed()) {
			ImageView cancel = (ImageView) getContentView().findViewById(IdRes.clear_search_button);
			if (s.toString().length() == 0) {
				cancel.setVisibility(View.INVISIBLE);
				TextView clear = (TextView) getContentView().findViewById(IdRes.search_button);
				clear.setVisibility(View.GONE);
				resetAndRenderCached();
				KeyboardUtils.hideKeyboard(getContentView());
			} else {
				cancel.setVisibility(View.VISIBLE);
				searching = false;
				showingSearchResults = false;
				showLoadingHint(true);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	protected int getLayoutId() {
		return LayoutRes.topic_list_page;
	}

	@Override
	public void onDestroy(Context activityContext) {
		EditText et = (EditText) getContentView().findViewById(IdRes.search_input);
		KeyboardUtils.hideKeyboard(et);
		et.removeTextChangedListener(this);
		topics = null;
		searchHelper = null;
		super.onDestroy(activityContext);
	}

	@Override
	protected void loadContent() {
		// While a search is pending or shown, paging repeats the search. searching must be set
		// before the request, or SearchResultListener ignores the response.
		if (showingSearchResults || searching) {
			searching = true;
			searchTopics(categoryId);
		} else {
			loadTopics(categoryId);
		}
	}

	/**
	 * Each resume schedules RefreshHandler after 300 ms.
	 */
	@Override
	public void onResume(Context activityContext) {
		super.onResume(activityContext);
		handler2.sendEmptyMessageDelayed(0, 300);
	}

	/**
	 * Inflates the search header through the Activity from AppContext, hides its search button,
	 * watches its input, and adds it to the list hidden for showItems to reveal.
	 */
	@Override
	protected View createRootView(Context context) {
		View rootView = super.createRootView(context);
		headerView = (ViewGroup)((Activity)AppContext.getContext()).getLayoutInflater().inflate(LayoutRes.topic_search_header, null);
		TextView clear = (TextView) headerView.findViewById(IdRes.search_button);
		clear.setVisibility(View.GONE);
		bindSearchWatcher(headerView);
		ListView lv = (ListView) rootView.findViewById(IdRes.topic_list);
		PageUtils.attachFocusClearListener(lv);
		lv.addHeaderView(headerView,null, false);
		headerView.setVisibility(View.GONE);
		return rootView;
	}

	@Override
	protected boolean canLoadMore() {
		// Adds the retry view as a footer and always allows more loading; finishLoadMore
		// removes the same footer.
		View retryView = getRetryView();
		ListView lv = (ListView) getContentView().findViewById(IdRes.topic_list);
		lv.addFooterView(retryView);
		return true;
	}

	@Override
	public void onStop(Context activityContext) {
		KeyboardUtils.hideKeyboard(getContentView());
		super.onStop(activityContext);
	}

	@Override
	protected boolean finishLoadMore() {

		ListView lv = (ListView) getContentView().findViewById(IdRes.topic_list);
		lv.removeFooterView(getRetryView());
		return true;
	}

	@Override
	public void onLoad() {
		KTLog.v("YpTopicListPage", "TopicList refresh...");
		super.onLoad();
		forceReload();

		KeyboardUtils.hideKeyboard(getContentView());
	}

	@Override
	public int[] getListIds() {
		return new int[] { IdRes.topic_list };
	}

	/**
	 * The clear icon empties the box, which afterTextChanged turns into restoring the cached list.
	 * For a valid keyword, the search button sets searching, hides itself, resets searchHelper,
	 * installs it as the list state and sends the search.
	 */
	@Override
	public void onClick(View v) {
		int resId = v.getId();
		if (IdRes.category_menu_button == resId ) {
			showCategoryDialog();
		}else if(IdRes.clear_search_button == resId ){
			EditText et = (EditText) getContentView().findViewById(IdRes.search_input);
			et.setText("");
			KeyboardUtils.hideKeyboard(getContentView());
		} else if (IdRes.search_button == resId) {
			EditText et = (EditText) getContentView().findViewById(IdRes.search_input);
			String keywords = et.getText().toString();
			if (isValidKeyword(keywords)) {
				searching = true;
				showLoadingHint(false);
				searchHelper.reset();
				getListController().setCurrentState(searchHelper);
				searchTopics(categoryId);
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
