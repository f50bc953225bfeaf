/*
 * Handles the avatar upload reply for AvatarPickCallback, and reaches the settings page through
 * owner.owner.
 */
package com.elmetia.account.ui2;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.core.page.PageUtils;
import com.elmetia.login.LoginManager;
import com.elmetia.model.User;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.Toaster;

final class AvatarUploadListener implements KTNetRequestListener {
    final AvatarPickCallback owner;

    AvatarUploadListener(AvatarPickCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onNetRequestComplete(final KTNetRequest request, final boolean succeed, final Object result, final Object error) {
        // A reply that arrives after the page is destroyed is dropped, so neither the URL nor the
        // user is saved.
        if (owner.owner.isDestroyed()) {
            return;
        }

        if (succeed) {
            // The result is read as the updated User. Only its headUrl is taken, and then the
            // whole current user is saved.
            User resultUser = (User) result;
            LoginManager.saveAvatarUrl(resultUser.headUrl);
            LoginManager.saveUser(owner.owner.getHostContext());
            Toaster.show(StringRes.profile_updated);
        } else {
            PageUtils.showError(error);
        }
    }
}
