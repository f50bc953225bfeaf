/*
 * Handles the end of a login started from a NoticePanel. It marks the notice as showing again. On
 * success it toasts and claims the notice's reward through sendNoticeRequest; on failure it toasts
 * and posts the sns login result event.
 */
package com.elmetia.notice;

import android.widget.Toast;

import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.elmetia.core.AppContext;
import com.elmetia.open.KTAccountManager;
import com.elmetia.open.KTError;
import com.elmetia.open.KTUser;
import com.elmetia.resources.StringRes;

final class LoginResultListener implements KTAccountManager.KTLoginListener {
	final NoticePanel owner;

	LoginResultListener(NoticePanel owner) {
		this.owner = owner;
	}

	@Override
	public void onLoginResult(boolean success, KTUser loggedInUser, KTError error) {
		// Set before either branch, which undoes the false that RewardClickListener sets right
		// after it starts the login.
		NoticeManager.isShowing = true;
		if (success) {
			Toast.makeText(AppContext.getContext(), AppContext.getContext().getResources().getString(StringRes.login_success),
					Toast.LENGTH_SHORT).show();
			owner.sendNoticeRequest(owner.notice);
		} else {
			Toast.makeText(AppContext.getContext(), AppContext.getContext().getResources().getString(StringRes.login_failed),
					Toast.LENGTH_SHORT).show();
			NotificationCenter.postNotification(new EventMessage("elmetia.notification.login.sns.result"));
		}
	}
}
