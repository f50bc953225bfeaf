/*
 * Receives the result of an avatar load started by User.loadAvatar. A non-null bitmap is stored on
 * the user and posted in an account-avatar-changed notification. The loading flag is cleared in
 * every case.
 */
package com.elmetia.model;

import android.graphics.Bitmap;

import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.util.bitmap.BitmapCallback;

final class UserAvatarCallback implements BitmapCallback{

	private final User user;

	UserAvatarCallback(User user) {
		this.user = user;
	}

	@Override
	public void onLoaded(Bitmap bitmap) {
		if(bitmap != null) {
			this.user.avatar = bitmap;
			EventMessage msg = new EventMessage("elmetia.notification.account.useravatarchanged");
			msg.data = bitmap;
			NotificationCenter.postNotification(msg);
		}
		// Cleared even when no bitmap came back, so a later getAvatar call can try again.
		this.user.avatarLoading = false;
	}

	@Override
	public void onFinished() {}

}
