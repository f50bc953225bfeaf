/*
 * Clears the friends page's search field and hides the keyboard, which leads afterTextChanged to
 * restore the full cached friend list.
 */
package com.elmetia.addfriends;

import android.view.View;

import com.lanvotec.util.KeyboardUtils;

class ClearSearchClickListener implements View.OnClickListener {

	final MyFriendsPage page;

	ClearSearchClickListener(MyFriendsPage value) {
		page = value;
	}

	@Override
	public void onClick(View v) {
		page.searchInput.setText("");// this will cause a invoking of textchange()
		KeyboardUtils.hideKeyboard(page.getContentView());
	}
}
