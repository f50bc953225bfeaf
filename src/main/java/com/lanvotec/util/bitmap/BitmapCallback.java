package com.lanvotec.util.bitmap;

import android.graphics.Bitmap;

public interface BitmapCallback {

    /**
     * bitmap is null when the image could not be loaded.
     */
    void onLoaded(Bitmap bitmap);

    void onFinished();
}
