package com.elmetia.core.page;

import android.content.Context;

import com.elmetia.widget.YoMoveImage;

/**
 * Closes the screenshot page when the image is dismissed
 */
final class ScreenshotPageDismissListener implements YoMoveImage.OnMoveListener {

    final ScreenshotPage page;
    final Context context;

    ScreenshotPageDismissListener(ScreenshotPage page, Context context) {
        this.page = page;
        this.context = context;
    }

    @Override
    public void onDismiss() {
        page.getDialogView().dismiss(context);
    }

    @Override
    public void onSlide(float alpha) {
        //nothing to do;
    }
}
