/*
 * Dialog that keeps NoticeManager.noticeDialog only while it is open. Both onClose and the dismiss
 * listener registered in onCreate clear that static reference, so it is cleared by whichever path
 * closes the dialog.
 */
package com.elmetia.notice;

import android.content.Context;
import android.os.Bundle;

import com.lanvotec.util.KTLog;
import com.lanvotec.util.KeyboardUtils;
import com.elmetia.core.page.OverlayDialog;
import com.elmetia.widget.DialogView;

public class NoticeDialog extends OverlayDialog {
    private DialogView dialogView;
    public NoticeDialog(Context context, DialogView dialogView) {
       super(context);
       this.dialogView = dialogView;
    }

    @Override
    public void onClose(Context context) {
        KTLog.v(getClass().getSimpleName(), "close");

        KeyboardUtils.dismissDialog(this);
        NoticeManager.noticeDialog = null;
    }

    /**
     * A back press is routed to the wrapped DialogView instead of the default dialog dismissal.
     */
    @Override
    public void onBackPressed() {
        dialogView.dismiss(getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnDismissListener(new DialogDismissListener(this));
    }
}
