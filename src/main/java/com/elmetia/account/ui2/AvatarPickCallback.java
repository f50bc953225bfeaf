/*
 * Receives the picked avatar bitmap and uploads it as JPEG bytes through AccountApi.updateProfile,
 * sending a copy of the user captured when the avatar row was tapped. A null bitmap sends nothing,
 * and AvatarUploadListener handles the reply.
 */
package com.elmetia.account.ui2;

import android.graphics.Bitmap;

import com.lanvotec.util.bitmap.BitmapUtil;
import com.elmetia.activity.PhotoCallback;
import com.elmetia.account.api.AccountApi;
import com.elmetia.model.User;

final class AvatarPickCallback implements PhotoCallback {
    final AccountSettingsPage owner;
    final User model;

    AvatarPickCallback(AccountSettingsPage owner, User model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onPhotoPicked(final Bitmap bitmap, final String path) {
        if (bitmap == null) {
            return;
        }
        AccountApi.updateProfile(model.copy(), null, BitmapUtil.bitmapToJpeg(bitmap), new AvatarUploadListener(this));
    }
}
