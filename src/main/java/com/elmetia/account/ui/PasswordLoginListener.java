/*
 * Handles the result of a password login started by PasswordLoginPage, resuming the page on every
 * result. Success shows a toast and hands off to LoginManager.finishLogin. Failures show the error
 * description, but error code 150202 also drives the page's retryCount and lastAccount.
 */
package com.elmetia.account.ui;

import com.elmetia.login.LoginManager;
import com.elmetia.open.KTAccountManager.KTLoginListener;
import com.elmetia.open.KTError;
import com.elmetia.open.KTUser;
import com.elmetia.resources.R;

final class PasswordLoginListener implements KTLoginListener {

    final PasswordLoginPage owner;
    final String account;

    PasswordLoginListener(PasswordLoginPage owner, String account) {
        this.owner = owner;
        this.account = account;
    }

    @Override
    public void onLoginResult(boolean success, KTUser user, KTError error) {
        owner.resume();
        if (success) {
            com.elmetia.tools.Toaster.show(R.string.elmetia_account_login_success);
            LoginManager.finishLogin(owner.getHostContext(), owner.settings, owner);
        } else {
            // Trace from a fresh page: A fails (count 1, lastAccount becomes A, toast), A fails
            // again (count 2, same account, dialog, count back to 0). The count rises on each such
            // failure whatever the account, so A, B, B reaches the dialog on the third.
            if (error.code == 150202) {
                owner.retryCount++;
                if (account.equals(owner.lastAccount)) { // 如果连续点击两次相同User Id则进入选择框
                    if (owner.retryCount >= 2) {
                        owner.showAccountChoiceDialog();
                        owner.retryCount = 0;
                    } else {
                        com.elmetia.tools.Toaster.show(error.description);
                    }
                } else { // 每次换账号都记录
                    owner.lastAccount = account;
                    com.elmetia.tools.Toaster.show(error.description);
                }
            } else {
                com.elmetia.tools.Toaster.show(error.description);
            }
        }
    }
}
