/*
 * A Lifecycle tab over the given DialogView that, on each start, builds a fresh HotPage and passes
 * it to hideWithAnimation.
 */
package com.elmetia.home.hot;

import com.elmetia.core.AppContext;
import com.elmetia.core.page.Lifecycle;
import com.elmetia.widget.DialogView;

/**
 * The home tab: the hot page.
 */
public class HomeTab extends Lifecycle {
	public HomeTab(DialogView view) {
		super(view);
	}

	@Override
	protected void onStart() {
		hideWithAnimation(new HotPage(AppContext.getContext()), null, null);
	}
}
