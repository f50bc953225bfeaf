/*
 * Handles taps on the requests banner and entry. It first stores the page's requestCount through
 * Tools, so later comparisons treat those requests as seen, then pushes FriendRequestsFragment.
 */
package com.elmetia.addfriends;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elmetia.core.AppContext;
import com.elmetia.tools.Tools;

class RequestsClickListener implements View.OnClickListener {

	final MyFriendsPage page;
	final Activity activity;

	RequestsClickListener(MyFriendsPage value, Activity host) {
		page = value;
		activity = host;
	}

	@Override
	public void onClick(View v) {
		Tools.setRequestCount(this.activity, page.requestCount);
		// This local shadows the field, hence this.page on the next line.
		FriendRequestsFragment page = new FriendRequestsFragment(
				AppContext.getContext(), new Intent());
		this.page.pushPage(AppContext.getContext(), page);
	}
}
