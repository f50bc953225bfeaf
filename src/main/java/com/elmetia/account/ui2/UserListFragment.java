/*
 * Shows the friend list of the user passed under "model". The is_myprofile extra picks the header
 * title. onViewReady finds the list, suspends the page and calls loadContent, which runs
 * requestList. requestList asks ContactApi.loadFriends for that user's friends, wraps each
 * returned User in an InviteCell and shows the cells through a ContactAdapter. A cell action with
 * event 1 opens its detail page, and destroying the page sets UserProfilePage.shouldRefresh.
 */
package com.elmetia.account.ui2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.core.ActivityCallback;
import com.elmetia.core.ContactAdapter;
import com.elmetia.core.page.BaseTabPage;
import com.elmetia.core.page.CardItem;
import com.elmetia.core.page.PageUtils;
import com.elmetia.core.page.TabbarFactory;
import com.elmetia.core.page.TabbarOptions;
import com.elmetia.feed.InviteCell;
import com.elmetia.friend.ContactApi;
import com.elmetia.model.Paginator;
import com.elmetia.model.User;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;

import java.util.ArrayList;
import java.util.HashMap;

public class UserListFragment extends BaseTabPage implements CardItem {

	private User			profileModel;

	private ArrayList		items;

	private ListView		listView;

	private boolean isMyProfile;


	public UserListFragment(Context context, Intent intent, HashMap arguments) {
		super(context, intent);
		profileModel = (User) arguments.get("model");
		isMyProfile = intent.getBooleanExtra("is_myprofile", false);

	}

	private void requestList() {
		// getCount() is read before the request, so the callback knows whether this load began
		// from an empty list. isEmpty(count) then decides between building a new adapter and
		// updating the existing one.
		final int count = getCount();
		int requestId = ContactApi.loadFriends(profileModel.getId(), new KTNetRequestListener() {

			@Override
			public void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object error) {
				// resume() pairs with suspend() in onViewReady, and the refresh indicator stops on
				// both outcomes.
				resume();
				getRefreshView().stopRefresh();
				if (success) {
					Paginator paginator = (Paginator) result;
					ArrayList items = paginator.getItems();
					updateList(buildItems(items), count);
					if (isEmpty(count)) {
						// The empty view is changed only on a load that began empty. It is shown
						// when the paginator total is 0 or below, and hidden otherwise.
						if (paginator.getTotal() <= 0) {
							getContentView().findViewById(IdRes.empty_view).setVisibility(View.VISIBLE);
						}else{
							getContentView().findViewById(IdRes.empty_view).setVisibility(View.GONE);
						}
					}
				} else {
					PageUtils.showError(error);
				}
			}
		});
		addPendingTag(requestId);
	}
	
	private ArrayList buildItems(ArrayList input) {
		// A null input list gives an empty list of cells.
		int size = input == null ? 0 : input.size();
		ArrayList items = new ArrayList();
		for (int i = 0; i < size; i++) {
			User data = (User)input.get(i);
			InviteCell cell = new InviteCell(this, data);
			items.add(cell);
		}
		return items;
	}
	
	private void updateList(ArrayList items, int count) {
		// The first load keeps the cells in items and attaches a new ContactAdapter. Later loads
		// fetch the adapter already set on listView and hand it the new cells.
		if (isEmpty(count)) {
			this.items = items;
			ContactAdapter adapter = new ContactAdapter(getHostContext(), listView, this.items);
			listView.setAdapter(adapter);
		} else {
			ContactAdapter adapter = (ContactAdapter)listView.getAdapter();
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}
		// initList runs after either path.
		this.initList(listView);
	}

	@Override
	protected View createHeader(Context context) {
		TabbarOptions options = new TabbarOptions();
		options.showLeftButton = true;
		if (isMyProfile) {
			options.title = context.getString(StringRes.my_friends);
		} else {
			options.title = context.getString(StringRes.friends);
		}
		return TabbarFactory.createOverlay(context, this, options);
	}
	
	@Override
	protected void onViewReady(Context context, View v) {
		super.onViewReady(context, v);
		listView = (ListView)v.findViewById(IdRes.list_view);
		suspend();
		loadContent();
	}
	
	@Override
	public int[] getClickIds() {
		// No click ids are returned here; the list is registered through getListIds instead.
		return null;
	}

	@Override
	protected int getLayoutId() {
		return LayoutRes.user_list;
	}

	@Override
	public void onClick(View v) {
		// do nothing
	}

	@Override
	public void onDestroy(Context context) {
		profileModel = null;
		// shouldRefresh is a static field, so the flag set here is seen by every UserProfilePage.
		UserProfilePage.shouldRefresh = true;
		items = null;
		super.onDestroy(context);
	}

	@Override
	protected void loadContent() {
		requestList();
	}

	@Override
	public void onItemAction(ActivityCallback callback, int event, Object state) {
		switch (event) {
			// Only event 1 is handled, and its state is passed to openModelDetail as given.
			case 1: {
				PageUtils.openModelDetail(this, state);
				break;
			}

		}
	}
	
	@Override
	protected boolean canLoadMore() {
		// Both load-more hooks return true on every call.
		return true;
	}
	
	@Override
	protected boolean finishLoadMore() {
		return true;
	}
	
	@Override
	public void onLoad() {
		super.onLoad();
		// Stops the refresh indicator right after the base load handling; no further request is
		// made here.
		getRefreshView().stopRefresh();
	}
	
	@Override
	public int[] getListIds() {
		return new int[]{IdRes.list_view};
	}
}
