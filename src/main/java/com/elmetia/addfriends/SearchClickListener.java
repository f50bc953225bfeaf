/*
 * Runs a friend search when the search hint is tapped. It hides the soft keyboard if a view has
 * focus, reads the search text, and filters the page's cached friends only when validateKeyword
 * accepts it.
 */
package com.elmetia.addfriends;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchClickListener implements View.OnClickListener {

	final MyFriendsPage page;
	final Activity activity;

	SearchClickListener(MyFriendsPage value, Activity host) {
		page = value;
		activity = host;
	}

	@Override
	public void onClick(View v) {
		// Hiding the keyboard needs a focused view's window token, and getCurrentFocus can return
		// null.
		if (activity.getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), 0);
		}
		String keyword = page.searchInput.getText().toString();
		if (page.validateKeyword(keyword)) {
			page.searchFriends(keyword);
		}
	}
}
