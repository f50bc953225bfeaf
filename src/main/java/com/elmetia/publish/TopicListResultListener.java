/*
 * Handles a topic-list response for one offset. It stops refresh, re-enables the search controls
 * that loadTopics disabled, resumes the page, then caches and shows the Paginator's items, or
 * toasts the error. onDataLoaded always runs, with page size 15.
 */
package com.elmetia.publish;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.util.KTLog;
import com.elmetia.model.Paginator;
import com.elmetia.open.KTError;
import com.elmetia.tools.Toaster;

import java.util.ArrayList;

final class TopicListResultListener implements KTNetRequestListener {
	final TopicListPage page;
	/**
	 * Offset captured when the request was sent; showItems uses it to choose between replacing and
	 * appending.
	 */
	final int offset;

	TopicListResultListener(TopicListPage page, int offset) {
		this.page = page;
		this.offset = offset;
	}

	@Override
	public void onNetRequestComplete(KTNetRequest sender, boolean mappingSuccess, Object resultObject, Object rawObject) {
		page.getRefreshView().stopRefresh();
		page.setSearchEnabled(true);
		page.resume();
		Paginator p = null;
		if (mappingSuccess) {
			p = (Paginator) resultObject;
			page.cachedResult = p;
			if (p != null) {
				ArrayList items = p.getItems();
				page.showItems(page.buildItems(items), offset);
			}
		} else {

			KTError ktError = (KTError) rawObject;
			KTLog.d("YpTopicListPage", "postRequestTopicData failed, errorCode = " + ktError.code);
			Toaster.show(ktError.description);
		}
		page.onDataLoaded(p, !mappingSuccess, 15);
	}
}
