package com.lanvotec.util.bitmap;

import android.graphics.Bitmap;

/**
 * Events of one BitmapCache load, on the main thread.
 */
public interface BitmapLoadListener {

    void onLoadStart();

    /**
     * bitmap is null when the image could not be loaded.
     */
    void onLoadFinished(Bitmap bitmap);
}
