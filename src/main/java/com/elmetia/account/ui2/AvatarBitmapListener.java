/*
 * Puts a loaded avatar thumbnail into the page's avatar view, ignoring null bitmaps and pages
 * already destroyed, whose view fields onDestroy clears.
 */
package com.elmetia.account.ui2;

import android.graphics.Bitmap;

import com.lanvotec.util.bitmap.BitmapCallback;

final class AvatarBitmapListener implements BitmapCallback {
    final UserProfilePage page;

    AvatarBitmapListener(UserProfilePage page) {
        this.page = page;
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onLoaded(Bitmap map) {
        if (map != null) {
            if (!page.isDestroyed()) {
                page.avatarView.setImageBitmap(map);
            }
        }
    }
}
