/*
 * A Lifecycle page over a DialogView that, on each start, passes a new FriendRecommendPage to
 * hideWithAnimation.
 */
package com.elmetia.addfriends;

import android.content.Intent;

import com.elmetia.core.AppContext;
import com.elmetia.core.page.Lifecycle;
import com.elmetia.widget.DialogView;

/**
 * The friends tab: players and my friends.
 */
public class FriendTab extends Lifecycle {
	public FriendTab(DialogView view) {
		super(view);
	}

	@Override
	protected void onStart() {
		// The page gets the host Activity from AppContext, which is null until AppContext.init
		// runs, and an empty Intent.
		hideWithAnimation(new FriendRecommendPage(AppContext.getContext(), new Intent(), null), null, null);
	}
}
