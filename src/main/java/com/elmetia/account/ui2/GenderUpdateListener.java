/*
 * Applies the server reply to a gender change started by AccountSettingsPage.updateGender.
 */
package com.elmetia.account.ui2;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.util.KTLog;
import com.elmetia.login.LoginManager;
import com.elmetia.model.User;
import com.elmetia.open.KTError;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.Toaster;

final class GenderUpdateListener implements KTNetRequestListener {
    final AccountSettingsPage owner;
    final User model;
    final int newGender;

    GenderUpdateListener(AccountSettingsPage owner, User model, int newGender) {
        this.owner = owner;
        this.model = model;
        this.newGender = newGender;
    }

    @Override
    public void onNetRequestComplete(final KTNetRequest request, final boolean succeed, final Object param, final Object param2) {
        // Resumes the page on both outcomes, ending the suspend started in updateGender.
        owner.resume();
        if (succeed) {
            // model is the user captured in updateGender. Both it and the current user are set in
            // case they differ, then saved, and the gender notification makes the page call
            // refreshGender.
            model.gender = newGender;
            LoginManager.getCurrentUser().gender = newGender;
            LoginManager.saveUser(owner.getHostContext());
            Toaster.show(StringRes.profile_updated);
            NotificationCenter.postNotificationByName("com.elmetia.notification.account.gender.changed");
        } else {
            // On failure, the second argument is read as a KTError; its code is logged and its
            // description is shown.
            final KTError error = (KTError) param2;
            KTLog.d("YpSettingsPage", "setEvent.netUserAccountModifyprofile failed, errorCode = " + error.code);
            Toaster.show(error.description);
        }
    }
}
