package com.elmetia.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Builds the SDK's message dialogs: a message with a positive and a negative button. The layout
 * names the dialog's look; the dialog shown is Android's alert with the same message and buttons.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {

    public AlertDialogBuilder(Context context, int layout) {
        super(context);
    }
}
