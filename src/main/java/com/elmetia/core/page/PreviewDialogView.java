/*
 * Wraps the preview Dialog in a DialogView: init hides the keyboard for that dialog, and
 * dismissing the view runs DialogView's own dismiss, then dismisses the dialog.
 */
package com.elmetia.core.page;

import android.app.Dialog;
import android.content.Context;

import com.lanvotec.util.KeyboardUtils;
import com.elmetia.widget.DialogView;

final class PreviewDialogView extends DialogView {
    final ImagePreviewHandler owner;
    final Dialog dialog;

    PreviewDialogView(ImagePreviewHandler owner, Context context, final Dialog dialog) {
        super(context);
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onInit(final Context context) {
        super.onInit(context);
        KeyboardUtils.hideKeyboard(dialog);
    }

    @Override
    public void dismiss(Context context) {
        super.dismiss(context);
        dialog.dismiss();
    }
}
