/*
 * Clears NoticeManager.noticeDialog whenever the dialog is dismissed, so a closed dialog is no
 * longer held as the current one.
 */
package com.elmetia.notice;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final NoticeDialog owner;

    DialogDismissListener(NoticeDialog noticeDialog) {
        this.owner = noticeDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        NoticeManager.noticeDialog = null;
    }
}
