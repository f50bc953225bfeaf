package com.lanvotec.util.bitmap;

/**
 * Sizes of a BitmapCache.
 */
public class BitmapCacheParams {

    /**
     * Bitmaps kept in memory.
     */
    public final int memoryCount;

    /**
     * Loads that run at the same time.
     */
    public final int loaderThreads;

    public BitmapCacheParams(int memoryCount, int loaderThreads) {
        this.memoryCount = memoryCount;
        this.loaderThreads = loaderThreads;
    }
}
