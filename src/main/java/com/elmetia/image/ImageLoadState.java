package com.elmetia.image;

import com.lanvotec.util.bitmap.BitmapLoadListener;

/**
 * The load state of one AbstractImageLoader: the listener its loads report to, and whether a load
 * is running. While one runs, the loader starts no other.
 */
public class ImageLoadState {

    private BitmapLoadListener listener;

    private boolean loading;

    private boolean loaded;

    public void setListener(BitmapLoadListener listener) {
        this.listener = listener;
    }

    public BitmapLoadListener getListener() {
        return listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Set once a load has brought a bitmap.
     */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * A bitmap already in the cache is shown at once.
     */
    public boolean useCache() {
        return true;
    }

    /**
     * A new load may start when none is running.
     */
    public boolean canLoad() {
        return !loading;
    }

    public void release() {
        listener = null;
        loading = false;
        loaded = false;
    }
}
