package com.elmetia.notice;

import android.content.Context;

import com.elmetia.widget.DialogView;

/**
 * The notice dialog's page stack: dismissing it (Back) destroys its pages and closes the dialog.
 */
final class NoticeDialogView extends DialogView {

    NoticeDialog dialog;

    NoticeDialogView(Context context) {
        super(context);
    }

    @Override
    public void dismiss(Context context) {
        super.dismiss(context);
        if (dialog != null) {
            dialog.onClose(context);
        }
    }
}
