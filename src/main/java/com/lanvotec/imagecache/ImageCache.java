/*
 * Caches bitmaps as PNG files in external storage under the root directory plus "image_cache/".
 * Each URL maps to one file named BitmapUtil.generateKey(url) + ".cache". An in-memory list of
 * these keys, cachedKeys, is rebuilt from the directory whenever setRootDir runs, including once
 * in the static initializer. Lookups bring the list back in line with disk. Saves add the key
 * before writing the file, and start an asynchronous trim once the list reaches maxCacheSize. The
 * list is shared with CacheTrimThread and SaveImageThread, and every access synchronizes on the
 * list object itself.
 */
package com.lanvotec.imagecache;

import android.graphics.Bitmap;
import android.os.Environment;

import com.lanvotec.util.KTLog;
import com.lanvotec.util.bitmap.BitmapUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Cache images in the external storage.
 */
public class ImageCache {

    private static String rootDir;

    /**
     * Always the normalized root plus "image_cache/"; it is appended to the external storage
     * directory path.
     */
    private static String cacheSubDir;
    /**
     * Package-private so CacheTrimThread can prune it. loadCacheIndex replaces it with a new list,
     * so a lock is taken on whichever instance is current.
     */
    static ArrayList<String> cachedKeys;
    /**
     * The list size at which saveImageToDisk starts a trim.
     */
    private static int maxCacheSize = 1000;

    static {
        // Builds the index at class load, so cachedKeys is non-null before any other method runs.
        setRootDir("elmetia/images");
    }

    /**
     * Returns null when storage is not mounted, when the file is missing, or when decoding throws;
     * the exception is swallowed. The list is updated to match disk: a missing file drops the key,
     * and an existing file adds the key if it is absent.
     */
    public static Bitmap loadCachedImage(String url, int maxW, int maxH) {
        KTLog.v("KTImageCache", "loadCachedImage,url->" + url + ",maxW->" + maxW + ",maxH->" + maxH);
        Bitmap bitmap = null;
        if (rootDir != null) {
            String fileName = BitmapUtil.generateKey(url);
            KTLog.v("KTImageCache", "loadCachedImage,fileName->" + fileName);
            final String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                try {
                    File f = new File(getCacheFilePath(fileName));
                    if (!f.exists()) {
                        synchronized (cachedKeys) {
                            cachedKeys.remove(fileName);
                        }
                    } else {
                        synchronized (cachedKeys) {
                            if (!cachedKeys.contains(fileName)) {
                                cachedKeys.add(fileName);
                            }
                        }
                        // Decoding happens outside the lock, so other threads can use the index
                        // while the bitmap loads.
                        bitmap = BitmapUtil.optimizeBitmap(f.toString(), maxW, maxH);
                    }
                } catch (Exception e) {
                }
            }
        }
        return bitmap;
    }

    /**
     * "elmetia/images" becomes "/elmetia/images/", with files in "/elmetia/images/image_cache/"; the
     * index is then rebuilt from there.
     */
    public static void setRootDir(String rootDir) {
        if (!rootDir.startsWith("/")) {
            rootDir = "/" + rootDir;
        }
        if (!rootDir.endsWith("/")) {
            rootDir = rootDir + "/";
        }
        ImageCache.rootDir = rootDir;
        ImageCache.cacheSubDir = ImageCache.rootDir + "image_cache/";
        loadCacheIndex();
    }

    /**
     * With isBackground true, the method returns at once and the write happens on a
     * SaveImageThread.
     */
    public static void cacheImage(String url, Bitmap bitmap, boolean isBackground) {
        if (isBackground) {
            new SaveImageThread(url, bitmap).start();
        } else {
            saveImageToDisk(url, bitmap);
        }
    }

    /**
     * Returns an empty string, not null, when the URL is not indexed, storage is unmounted, or the
     * file has vanished. A vanished file also removes its key.
     */
    public static String getCachedImagePath(String url) {
        synchronized (cachedKeys) {
            String result = "";
            String fileName = BitmapUtil.generateKey(url);
            if (rootDir != null && cachedKeys != null && cachedKeys.contains(fileName)) {
                final String state = Environment.getExternalStorageState();
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    try {
                        File f = new File(Environment.getExternalStorageDirectory() + cacheSubDir + "/" + fileName
                                + ".cache");
                        if (!f.exists()) {
                            cachedKeys.remove(fileName);
                        } else {
                            result = f.toString();
                        }
                    } catch (Exception e) {
                        KTLog.d("KTImageCache", "isImageCached failed", e);
                    }
                }
            }
            return result;
        }
    }

    /**
     * When storage is unmounted, the new index stays empty. A missing directory is created and
     * left empty apart from a ".nomedia" marker.
     */
    private static void loadCacheIndex() {
        if (rootDir == null) {
            return;
        }
        cachedKeys = new ArrayList<String>();
        final String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            String filePath = Environment.getExternalStorageDirectory() + cacheSubDir;
            File file = new File(filePath);
            if (!file.exists()) {
                if (file.mkdirs()) {
                    try {
                        // The ".nomedia" file tells the Android media scanner to skip this
                        // directory.
                        new FileOutputStream(new File(file, ".nomedia")).close();
                    } catch (Exception ex) {
                    }
                }
            } else {
                File[] fileList = file.listFiles();
                for (File f : fileList) {
                    String fileName = f.getName();
                    // Only ".cache" files count, so ".nomedia" and other files are ignored. For
                    // example, "abc.cache" is indexed as "abc".
                    if (fileName.endsWith(".cache")) {
                        cachedKeys.add(fileName.substring(0, fileName.length() - ".cache".length()));
                    }
                }
            }
        }
    }

    static void saveImageToDisk(String url, Bitmap bitmap) {
        if (rootDir == null) {
            return;
        }
        try {
            KTLog.v("KTImageCache", "cacheImage,url->" + url);
            String fileName = BitmapUtil.generateKey(url);
            KTLog.v("KTImageCache", "cacheImage,fileName->" + fileName);
            synchronized (cachedKeys) {
                // An already-indexed URL is not written again, even if its file content differs.
                if (cachedKeys.contains(fileName)) {
                    return;
                }
                // The trim runs asynchronously, so the new key is still added and the list can
                // briefly exceed maxCacheSize.
                if (cachedKeys.size() >= maxCacheSize) {
                    trimCache();
                }
                // The key is indexed before the file is written. If the write fails, the entry
                // stays until a lookup finds the file missing.
                cachedKeys.add(fileName);
            }

            String filePath = Environment.getExternalStorageDirectory() + cacheSubDir;
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            String fullname = file + "/" + fileName + ".cache";
            FileOutputStream fos = new FileOutputStream(fullname);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (Exception e) {
        }
    }

    private static void trimCache() {
        ArrayList<String> keysToTrim = new ArrayList<String>();
        synchronized (cachedKeys) {
            // The trim thread works on a copy, so its sorting does not reorder the shared list.
            keysToTrim.addAll(cachedKeys);
        }
        new CacheTrimThread(keysToTrim).start();
    }

    /**
     * Keys are file names without the ".cache" suffix. This is the same path layout that
     * getCachedImagePath builds inline.
     */
    static String getCacheFilePath(String fileName) {
        return Environment.getExternalStorageDirectory() + cacheSubDir + "/" + fileName + ".cache";
    }

}
