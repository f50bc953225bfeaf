package com.elmetia.account.ui2;

import android.text.TextUtils;
import android.view.View;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.core.page.PageUtils;
import com.elmetia.login.LoginManager;
import com.elmetia.model.User;

/**
 * resume balances the suspend from onViewReady, but it is skipped once the page is destroyed. The
 * new profile keeps the userToken of the model it replaces. For the own profile, getProfileModel
 * still returns the login manager's user, into which this result is merged. A non-empty username
 * fills the signature area.
 */
final class ProfileDataListener implements KTNetRequestListener {

    final UserProfilePage page;
    final boolean dataOnly;

    ProfileDataListener(UserProfilePage page, boolean dataOnly) {
        this.page = page;
        this.dataOnly = dataOnly;
    }

    @Override
    public void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object extra) {
        if (!page.isDestroyed()) {
            page.resume();
            if (success) {
                User user = (User) result;
                if (user != null) {
                    user.userToken = page.getProfileModel().userToken;
                    page.profileModel = user;
                    if (page.isMyProfile) {
                        LoginManager.getCurrentUser().mergeFrom(user);
                        LoginManager.saveUser(page.getHostContext());
                    }
                    page.refreshProfile(dataOnly);
                    page.updateLevelBackground();
                    if (page.isMyProfile) {
                        if (!TextUtils.isEmpty(page.getProfileModel().username)) {
                            page.signatureContainer.setVisibility(View.VISIBLE);
                            page.signatureView.setText(page.getProfileModel().username);
                        }
                    }
                }
            } else {
                PageUtils.showError(extra);
            }
        }
    }
}
