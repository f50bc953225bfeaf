/*
 * Completion handler for one page of replies requested by TopicDetailsPage.loadContent. It resumes
 * the page and stops the pull-to-refresh spinner, hands the items to showReplies with the start
 * offset it was built with, then reports the outcome to onDataLoaded.
 */
package com.elmetia.publish;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.open.KTError;
import com.elmetia.pagination.data.PagedResult;
import com.elmetia.tools.Toaster;
import com.elmetia.widget.PullRefreshView;

import java.util.ArrayList;

final class ReplyListLoadListener implements KTNetRequestListener {
	final int index;

	final TopicDetailsPage page;

	ReplyListLoadListener(TopicDetailsPage page, int index) {
		this.page = page;
		this.index = index;
	}

	@Override
	public void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object data) {
		page.resume();
		PullRefreshView refreshView = page.getRefreshView();
		refreshView.stopRefresh();
		PagedResult pages;
		if (success) {
			pages = (PagedResult) result;
			ArrayList models = pages.getItems();
			page.showReplies(models, index);
		} else {
			KTError errorModel = (KTError) data;
			Toaster.show(errorModel.description);
			pages = null;
		}
		// On failure pages is null and the error flag is true; 10 is the same page size
		// loadContent requests.
		page.onDataLoaded(pages, !success, 10);
		
	}

}
