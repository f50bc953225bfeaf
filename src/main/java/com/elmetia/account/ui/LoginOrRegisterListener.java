/*
 * Receives the result of the combined login-or-register request started by LoginOrRegisterPage and
 * routes it. The page is resumed first on every outcome, success pushes an AccountInfoPage, and
 * failures end in a toast or the shared error display.
 */
package com.elmetia.account.ui;

import com.elmetia.core.page.PageUtils;
import com.elmetia.open.KTAccountManager.KTLoginListener;
import com.elmetia.open.KTError;
import com.elmetia.open.KTUser;
import com.elmetia.resources.R;
import com.elmetia.tools.Toaster;

import java.util.HashMap;

final class LoginOrRegisterListener implements KTLoginListener {

    final LoginOrRegisterPage owner;

    LoginOrRegisterListener(LoginOrRegisterPage owner) {
        this.owner = owner;
    }

    @Override
    public void onLoginResult(boolean success, KTUser user, KTError error) {
        owner.resume();
        if (success) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("login_settings", owner.settings);
            AccountInfoPage page = new AccountInfoPage(owner.getHostContext(), null, map);
            owner.pushPage(owner.getHostContext(), page);
        } else if (error.code == 150211) {
            Toaster.show(R.string.elmetia_account_email_not_verified);
        } else {
            PageUtils.showError(error);
        }
    }
}
