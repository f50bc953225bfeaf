/*
 * Shows a full-screen image preview dialog when its Handler delivers a message;
 * PageUtils.showImagePreview posts one empty message on the main looper to trigger it. The bytes
 * reach a ScreenshotPage through a data map, the path and URL through Intent extras, and
 * PreviewDialogView joins that page to the Dialog.
 */
package com.elmetia.core.page;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elmetia.core.AppContext;

import java.util.HashMap;

final class ImagePreviewHandler implements Handler.Callback {
    final byte[] imageData;
    final String imagePath;
    final String imageUrl;

    ImagePreviewHandler(byte[] imageData, final String imagePath, final String imageUrl) {
        this.imageData = imageData;
        this.imagePath = imagePath;
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean handleMessage(final Message msg) {
        final Context context = AppContext.getContext();
        Intent intent = new Intent();
        // Stays null without bytes, so the page gets a null map, not an empty one.
        HashMap data = null;
        if (imageData != null) {
            data = new HashMap();
            data.put("image_data", imageData);
        }
        // Empty strings are skipped as well as null ones.
        if (!TextUtils.isEmpty(imagePath)) {
            intent.putExtra("image_path", imagePath);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            intent.putExtra("image_url", imageUrl);
        }
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final ScreenshotPage page = new ScreenshotPage(context, intent, data);
        final PreviewDialogView view = new PreviewDialogView(this , context, dialog);
        dialog.setContentView(view.createView());
        view.show(context, page, null, null);
        dialog.show();

        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
