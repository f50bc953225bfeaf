/*
 * Serves bitmaps by url through three levels: an LruCache in memory, then ImageCache on disk, then
 * an HTTP download, and every bitmap found is put into memory. load runs the fetch on a fixed
 * thread pool and posts the result back to the main looper; loadBitmap adapts this to a
 * BitmapCallback. The memory cache and the pool are built lazily from the current
 * BitmapCacheParams, and setCacheParams drops both so that the next use rebuilds them with the new
 * sizes.
 */
package com.lanvotec.util.bitmap;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.lanvotec.imagecache.ImageCache;
import com.lanvotec.util.KTLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Bitmaps by url: kept in memory, read from the disk cache, or downloaded and decoded no larger
 * than the maximum size.
 */
public class BitmapCache {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Defaults: 10 bitmaps in memory and 2 loader threads.
     */
    private BitmapCacheParams params = new BitmapCacheParams(10, 2);
    private LruCache<String, Bitmap> memory;
    private ExecutorService loader;
    /**
     * Size limits used both for the disk cache read and for decoding a download; 480 x 480 until
     * setMaxSize changes them.
     */
    private int maxWidth = 480;
    private int maxHeight = 480;

    public synchronized void setCacheParams(BitmapCacheParams params) {
        this.params = params;
        memory = null;
        if (loader != null) {
            // shutdown lets loads already queued on the old pool finish but refuses new ones; the
            // next load builds a fresh pool.
            loader.shutdown();
            loader = null;
        }
    }

    public void setMaxSize(int width, int height) {
        maxWidth = width;
        maxHeight = height;
    }

    private synchronized LruCache<String, Bitmap> memory() {
        if (memory == null) {
            // LruCache's default sizeOf counts each entry as 1, so the limit is a number of
            // bitmaps, not bytes; Math.max keeps it at least 1, since LruCache rejects a size of 0
            // or less.
            memory = new LruCache<String, Bitmap>(Math.max(1, params.memoryCount));
        }
        return memory;
    }

    private synchronized ExecutorService loader() {
        if (loader == null) {
            loader = Executors.newFixedThreadPool(Math.max(1, params.loaderThreads));
        }
        return loader;
    }

    /**
     * The bitmap held in memory for url, or null.
     */
    public Bitmap get(String url) {
        return url == null ? null : memory().get(url);
    }

    /**
     * Loads url off the main thread; the listener hears of the start at once and of the result on
     * the main thread.
     */
    public void load(final String url, final BitmapLoadListener listener) {
        if (listener != null) {
            listener.onLoadStart();
        }
        loader().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onLoadFinished(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * As load, for a callback that hears only of the result: onLoaded, then onFinished.
     */
    public void loadBitmap(String url, final BitmapCallback callback) {
        load(url, new BitmapLoadListener() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadFinished(Bitmap bitmap) {
                callback.onLoaded(bitmap);
                callback.onFinished();
            }
        });
    }

    private Bitmap fetch(String url) {
        if (url == null) {
            return null;
        }
        Bitmap bitmap = memory().get(url);
        if (bitmap == null) {
            bitmap = ImageCache.loadCachedImage(url, maxWidth, maxHeight);
        }
        if (bitmap == null) {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try {
                    // Only a 2xx status is read, e.g. 200 / 100 = 2; a 404 gives 4, and bitmap
                    // stays null without an exception.
                    if (conn.getResponseCode() / 100 == 2) {
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[4096];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                        in.close();
                        byte[] data = out.toByteArray();
                        // The downloaded bytes are decoded subsampled to the size limits, and only
                        // a bitmap that decoded is written to the disk cache.
                        bitmap = BitmapUtil.optimizeBitmap(data, maxWidth, maxHeight);
                        if (bitmap != null) {
                            ImageCache.cacheImage(url, bitmap, false);
                        }
                    }
                } finally {
                    conn.disconnect();
                }
            } catch (Exception e) {
                // Any exception from the connection or the read is logged only while KTLog is on,
                // and the load then finishes with null.
                KTLog.d("KTBitmapCache", "load failed: " + url, e);
            }
        }
        if (bitmap != null) {
            memory().put(url, bitmap);
        }
        return bitmap;
    }

    public synchronized void clear() {
        if (memory != null) {
            memory.evictAll();
        }
    }
}
