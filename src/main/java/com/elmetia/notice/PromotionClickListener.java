/*
 * Promotion button handler: when the network is available, it reports the promotion through
 * getNotice, drops the notice from NoticeStack, notifies the listener, opens the link and resets
 * NoticeManager. With no network the click does nothing.
 */
package com.elmetia.notice;

import android.view.View;

import com.elmetia.core.AppContext;
import com.elmetia.core.api.NoticeApi;
import com.elmetia.notice2.NoticeStack;
import com.elmetia.tools.Toaster;
import com.elmetia.tools.Tools;

final class PromotionClickListener implements View.OnClickListener {
	final NoticePanel owner;
	final String link;

	PromotionClickListener(NoticePanel owner, String link) {
		this.owner = owner;
		this.link = link;
	}

	@Override
	public void onClick(View v) {
		if (Tools.isNetworkAvailable(AppContext.getContext())) {
			NoticeApi.getNotice(this.owner.notice.noticeId, new PromotionResultListener(this));
			NoticeStack.getInstance().removeNotice(this.owner.notice);
			this.owner.noticeListener.onNoticeAction(false, this.owner.notice);
			Toaster.openUrl(link);
			NoticeManager.resetNotice();
		}
	}
}
