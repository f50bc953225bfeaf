/*
 * Reward button handler: when the user is not logged in, it starts a login and LoginResultListener
 * claims the reward afterwards; otherwise it claims at once. isShowing is cleared right after
 * either path starts.
 */
package com.elmetia.notice;

import android.view.View;

import com.elmetia.login.LoginManager;

final class RewardClickListener implements View.OnClickListener {
	final NoticePanel owner;

	RewardClickListener(NoticePanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// if no login
		if (!LoginManager.isLoggedIn()) {
			LoginManager.login(true, 0, owner.createLoginListener());
		} else {
			owner.sendNoticeRequest(owner.notice);
		}

		NoticeManager.isShowing = false;
	}
}
