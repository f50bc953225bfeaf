/*
 * Click listener for the close button of PasswordLoginPage's account choice dialog; it does
 * nothing itself when pressed.
 */
package com.elmetia.account.ui;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {

    final PasswordLoginPage owner;

    NoOpDialogListener(PasswordLoginPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
