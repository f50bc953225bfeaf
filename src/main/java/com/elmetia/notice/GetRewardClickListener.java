/*
 * Deeplink button handler: it sends a reward request for the notice with this device's id, records
 * the request id on the panel and drops the notice from NoticeStack.
 */
package com.elmetia.notice;

import android.view.View;

import com.lanvotec.util.SysUtils;
import com.elmetia.core.AppContext;
import com.elmetia.core.api.NoticeApi;
import com.elmetia.notice2.NoticeStack;

final class GetRewardClickListener implements View.OnClickListener {
	final NoticePanel owner;

	GetRewardClickListener(NoticePanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		final int requestId = NoticeApi.getReward(this.owner.notice.noticeId,
				SysUtils.generateDeviceId(AppContext.getContext()), new GetRewardResultListener(this));
		this.owner.addPendingTag(requestId);
		// The notice is removed and the listener told right away, without waiting for
		// GetRewardResultListener to get the reply.
		NoticeStack.getInstance().removeNotice(this.owner.notice);
		this.owner.noticeListener.onNoticeAction(false, this.owner.notice);
	}
}
