/*
 * Opens an image preview of the shown profile's headUrl on an avatar tap; updateAvatar only
 * installs it when that URL is non-empty.
 */
package com.elmetia.account.ui2;

import android.view.View;

import com.elmetia.core.page.PageUtils;

final class AvatarClickListener implements View.OnClickListener {

    final UserProfilePage page;

    AvatarClickListener(UserProfilePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        PageUtils.showImagePreview(null, null, page.getProfileModel().headUrl);
    }
}
