/*
 * Collects recommended user summaries for a NoticePanel over one or more requests, then either
 * asks for more or has the panel display them. The users on each reply page are merged into the
 * panel's notices list by user id, with no duplicates.
 */
package com.elmetia.notice;

import android.content.Context;
import android.widget.LinearLayout;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.model.Paginator;
import com.elmetia.model.UserSummary;
import com.elmetia.widget.HorizontalListView;

import java.util.ArrayList;

final class NoticeListResultListener implements KTNetRequestListener {

	final NoticePanel owner;

	/**
	 * The context, views and url are kept only to pass back to loadRecommendations or showNotices.
	 */
	final Context context;
	final HorizontalListView listView;
	final String url;
	final  LinearLayout layout;

	NoticeListResultListener(NoticePanel owner, final Context context, final HorizontalListView listView, final String url, final LinearLayout layout){
		this.owner = owner;
		this.context = context;
		this.listView = listView;
		this.url = url;
		this.layout = layout;
	}

	@Override
	public void onNetRequestComplete(KTNetRequest request, boolean successful, Object resultObj, Object errorObj) {
		// Pairs with the suspend in loadRecommendations. On failure or a null paginator nothing
		// else runs, so no list is shown.
		owner.resume();
		if (successful) {// 成功获取UserList
			Paginator paginator = (Paginator) resultObj;
			if (paginator != null) {
				ArrayList items = paginator.getItems();
				for (int i = 0; i < items.size(); i++) {
					UserSummary userSummary = (UserSummary) items.get(i);
					String UserId = userSummary.getUserId();
					String HeadUrl = userSummary.getHeadUrl();
					// Users without a head image are skipped and do not count toward the cap.
					if (HeadUrl == null || HeadUrl.equals("")) {
						continue;
					}
					// Once the cap is reached, the remaining items on this page are ignored.
					if (owner.notices.size() >= owner.maxNotices) {
						break;
					}
					int num;
					if (owner.notices.size() > 0) {
						// The user is added only after it has been compared with each held entry.
						// For example, with A and B held, C misses both and is added at the last
						// index; the next pass then meets C itself and breaks. An id already held
						// breaks before the add is reached.
						for (num = 0; num < owner.notices.size(); num++) {
							if (UserId.equals(((UserSummary) owner.notices.get(num)).getUserId())) {
								break;
							}
							if (num == owner.notices.size() - 1) {
								owner.notices.add(userSummary);
							}
						}
					} else {
						owner.notices.add(userSummary);
					}
				}
				// Fetches another page while the list is short of the cap and under the attempt
				// limit. Otherwise it shows what was gathered, even an empty list.
				if (owner.notices.size() < owner.maxNotices && owner.loadAttempts < owner.maxLoadAttempts) {
					owner.loadRecommendations(context, listView, url, layout);
				} else {
					owner.showNotices(owner.notices, context, listView, url, layout);
				}
			}
		}
	}
}
