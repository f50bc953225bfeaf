/*
 * A main-looper handler: on any message it asks the topic list page to offer the category menu,
 * unless that page has been destroyed.
 */
package com.elmetia.publish;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class RefreshHandler extends Handler {
	final TopicListPage page;

	RefreshHandler(TopicListPage page, Looper myLooper) {
		super(myLooper);
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!page.isDestroyed()) {
			page.showCategoryDialogIfLoggedIn();
		}
	}

}
