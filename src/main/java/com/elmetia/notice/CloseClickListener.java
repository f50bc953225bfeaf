/*
 * Close button handler: it resets NoticeManager state, then tells the panel's listener with
 * flipToFront false.
 */
package com.elmetia.notice;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final NoticePanel owner;

	CloseClickListener(NoticePanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		NoticeManager.resetNotice();
		this.owner.noticeListener.onNoticeAction(false, this.owner.notice);
	}
}
