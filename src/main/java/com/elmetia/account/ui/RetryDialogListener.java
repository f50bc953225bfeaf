/*
 * Positive button of PasswordLoginPage's account choice dialog: on any press it builds an
 * EmailRegisterPage carrying the owner's LoginSettings under "login_settings" and pushes it from
 * the owner's host context.
 */
package com.elmetia.account.ui;

import android.content.DialogInterface;

import java.util.HashMap;

final class RetryDialogListener implements DialogInterface.OnClickListener {

    final PasswordLoginPage owner;

    RetryDialogListener(PasswordLoginPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("login_settings", owner.settings);
        EmailRegisterPage page = new EmailRegisterPage(owner.getHostContext(), null, map);
        owner.pushPage(owner.getHostContext(), page);
    }
}
