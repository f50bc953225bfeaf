/*
 * Handles a topic search response. It stops the refresh spinner, resumes the page and, only while
 * a search is still marked pending, shows the matches or toasts the error. onDataLoaded always
 * runs, with page size 20.
 */
package com.elmetia.publish;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.util.KTLog;
import com.elmetia.model.Paginator;
import com.elmetia.open.KTError;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.Toaster;

import java.util.ArrayList;

final class SearchResultListener implements KTNetRequestListener {
	final TopicListPage page;

	SearchResultListener(TopicListPage page) {
		this.page = page;
	}

	@Override
	public void onNetRequestComplete(KTNetRequest sender, boolean mappingSuccess, Object resultObject, Object rawObject) {

		page.getRefreshView().stopRefresh();
		page.resume();
		Paginator p = null;
		// A response that arrives after searching was cleared (by typing or a category change) is
		// dropped, but p stays null so onDataLoaded still runs.
		if (page.searching) {
			page.searching = false;
			if (mappingSuccess) {
				p = (Paginator) resultObject;
				if (null != p) {					
					// search results are limited to a single page of 20
					if (p.getTotal() > 20) {
						p.setTotal(20);
					}

					ArrayList items = p.getItems();
					if (items.size() == 0) {
						Toaster.show(StringRes.search_no_result);
					}
					page.appendItems(page.buildItems(items), 0);
				}
			} else {
				KTError ktError = (KTError) rawObject;
				KTLog.d("YpTopicListPage", "postSearch failed, errorCode = " + ktError.code);
				Toaster.show(ktError.description);
			}
		}
		page.onDataLoaded(p, !mappingSuccess, 20);
	}
}
