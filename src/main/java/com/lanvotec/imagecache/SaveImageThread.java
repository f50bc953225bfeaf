/*
 * Runs ImageCache.saveImageToDisk for one URL and bitmap on its own thread.
 */
package com.lanvotec.imagecache;

import android.graphics.Bitmap;

final class SaveImageThread extends Thread {

    final String url;
    final Bitmap bitmap;

    SaveImageThread(String url, Bitmap bitmap) {
        this.url = url;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ImageCache.saveImageToDisk(url, bitmap);
    }

}
