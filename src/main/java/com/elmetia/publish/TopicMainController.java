/*
 * Hosts the community screen as two tabs inside a DialogView. Tab 0 shows a fresh TopicListPage
 * for categoryId, and tab 1 starts NewsEntryController. Reselecting tab 0 opens CategoryPicker,
 * whose CategoryPickListener stores the new id here, updates the shown TopicListPage and retitles
 * the tab. Login, logout and friend-delete notifications restart the friend controller only while
 * tab 1 is current.
 */
package com.elmetia.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.util.KTLog;
import com.lanvotec.util.KeyboardUtils;
import com.elmetia.addfriends.NewsEntryController;
import com.elmetia.analytics.Analytics;
import com.elmetia.core.CoreConfig;
import com.elmetia.core.page.PanelRouter;
import com.elmetia.core.page.TabbarFactory;
import com.elmetia.core.page.TabSelectionListener;
import com.elmetia.model.BaseInfo;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.CategoryPicker;
import com.elmetia.ui.BasePage;
import com.elmetia.widget.DialogView;
import com.elmetia.widget.PullRefreshView;

import java.util.HashMap;
import java.util.Hashtable;

public class TopicMainController extends BasePage implements TabSelectionListener {

    /**the current tab index*/
    private int currentTab;

    /**topic category id*/
	int categoryId;

	/**
	 * Holds the tab content; CategoryPickListener casts its content to TopicListPage, so a
	 * category pick expects tab 0's page to be showing. Set to null in onDestroy.
	 */
	DialogView tabView;

	private NewsEntryController friendController;

	/**
	 * tabView is created first because NewsEntryController and attachContainer take it, and
	 * createContent later returns its view.
	 */
	public TopicMainController(Context context, Intent data, HashMap extra) {
		super(context, data, extra);
		tabView = new DialogView(context);
		friendController = new NewsEntryController(PanelRouter.getWidgetManager(),tabView);
		attachContainer(tabView);
		NotificationCenter.addObserver(this, "com.elmetia.notification.account.loginorregister.finish");
		NotificationCenter.addObserver(this, "elmetia.notification.account.logout");
		NotificationCenter.addObserver(this, "com.elmetia.notification.friend.delete");
	}
	/**
	 * Builds a new page on every selection of tab 0; TopicListPage's constructor reads the
	 * "category_id" extra into its shared static id.
	 */
	private TopicListPage createTopicListPage(Context context) {
		Intent intent = new Intent();
		intent.putExtra("category_id", categoryId);
		TopicListPage topicListPage = new TopicListPage(context,intent, null);
		return topicListPage;
	}
	@Override
	public void onClick(View v) {

	}

	/**
	 * The tab bar starts on index 0 with this as its listener; when CoreConfig.hasHeaderButton is
	 * set, a text button is added to it.
	 */
	@Override
	protected View createHeader(Context context) {
		View rootView = ((Activity) context).getLayoutInflater().inflate(LayoutRes.topic_main_header, null);
		if (CoreConfig.hasHeaderButton) {
			TextView editLayout = (TextView) ((Activity) context).getLayoutInflater().inflate(LayoutRes.header_text_button, null);
			editLayout.setText(StringRes.header_button_text);
			return TabbarFactory.createTabbar(context, this, 0, rootView, editLayout);
		}
		return TabbarFactory.createTabbar(context, this, 0, rootView);
	}
	/**
	 * Hides the keyboard and records the tab. Tab 0 marks its arrow selected and shows a new
	 * TopicListPage; tab 1 logs analytics and starts the friend controller; other indices are only
	 * recorded.
	 */
	@Override
	public void onSelected(int tabIndex, View v) {
		if(!isDestroyed()){
			KeyboardUtils.hideKeyboard(getContentView());
		currentTab = tabIndex;
        KTLog.v("KTTopicMainController", "onTabSelected,index=" + tabIndex);
	switch (tabIndex) {
	case 0: {
		Context c = getHostContext();
		ImageView selected = ((ImageView) v.findViewById(IdRes.tab_arrow
				));
		selected.setImageResource(DrawableRes.tab_arrow_selected);
		tabView.show(c,createTopicListPage(c),null, null);
	}
		break;
	case 1: {
		Analytics.onEvent(getHostContext(), "elmetia_community_topic_click_friend_active_detail", null);
		friendController.start();
	}
		break;
	}
		}
	}
	@Override
	protected void onViewReady(Context context, View rootView) {
		super.onViewReady(context, rootView);

	}
	/**
	 * Only the friend tab is refreshed here; TopicListPage subscribes to its own notifications.
	 */
	@Override
	protected void onNotification(EventMessage e) {
		super.onNotification(e);
		if(e.matches("com.elmetia.notification.account.loginorregister.finish") || e.matches("com.elmetia.notification.friend.delete") || e.matches("elmetia.notification.account.logout")){
			if (currentTab == 1) {
				friendController.start();
			}
		}
	}
	@Override
	protected int[] getClickIds() {
		
		return null;
	}
	/**
	 * No layout resource; the content comes from createContent.
	 */
	@Override
	protected int getLayoutId() {
		return 0;
	}
	/**
	 * Tapping tab 0 again shows its expanded arrow and opens CategoryPicker, anchored at the tab's
	 * parent, with the current categoryId. The listener keeps the tab view so it can retitle it.
	 */
	@Override
	public void onReselected(int tabIndex, View v) {
		if(!isDestroyed()){
			KTLog.v("KTTopicMainController", "onTabClick,index=" +tabIndex);
		switch(tabIndex){
		case 0:
			final View parentView =(View) v.getParent();
			ImageView selected = ((ImageView) v.findViewById(IdRes.tab_arrow
					));
			selected.setImageResource(DrawableRes.tab_arrow_expanded);
			CategoryPicker.show((Activity)getHostContext(),parentView, false, true, categoryId, new CategoryPickListener(this, v));
			break;
		}
		}
	}
	/**
	 * Cancels the friend controller and clears the tab-bar click listeners before the base
	 * teardown.
	 */
	@Override
	public void onDestroy(Context activityContext) {
		tabView = null;
		if (friendController != null) {
			friendController.cancel();
			friendController = null;
		}
		TabbarFactory.clearClickListeners(getContentView());
		super.onDestroy(activityContext);
	}
	/**
	 * Returns tab 0's arrow to its normal image.
	 */
	@Override
	public void onDeselected(int tabIndex, View v) {
		if(!isDestroyed()){
			switch (tabIndex) {
			case 0:
				ImageView selected = ((ImageView) v.findViewById(IdRes.tab_arrow));
				selected.setImageResource(DrawableRes.tab_arrow_normal);
				selected.setVisibility(View.VISIBLE);
				break;
			}
		}
	}
	@Override
	public void onResume(Context activityContext) {
		super.onResume(activityContext);

	}
	/**
	 * No pull-to-refresh view at this level.
	 */
	@Override
	public PullRefreshView getRefreshView() {
		return null;
	}
	/**
	 * With analytics enabled and store trigger 1 on, the result is {"analytics": "discussion"};
	 * otherwise null is returned.
	 */
	@Override
	protected Hashtable getExtraParams() {

		Hashtable extra = null;
		if (CoreConfig.analyticsEnabled && BaseInfo.isStoreTriggerOn(1)) {
			extra = new Hashtable();
			extra.put("analytics", "discussion");
		}
		return extra;
	}
	@Override
	public void onStop(Context activityContext) {
		super.onStop(activityContext);
	}
	/**
	 * Returns the view of the DialogView built in the constructor.
	 */
	@Override
	protected View createContent(Context context) {
		return tabView.getView();
	}

}
