/*
 * Trims the image cache on its own thread. It sorts its snapshot of keys by cache-file
 * modification time, oldest first, and deletes the oldest files. It then removes those keys from
 * ImageCache.cachedKeys while holding that list's lock.
 */
package com.lanvotec.imagecache;

import com.lanvotec.util.KTLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

final class CacheTrimThread extends Thread {

    final ArrayList<String> keys;

    CacheTrimThread(ArrayList<String> keys) {
        this.keys = keys;
    }

    @Override
    public void run() {
        // Oldest files first
        Collections.sort(keys, new ModifiedTimeComparator(this));

        // The thread deletes at least 200 entries, or however many exceed 1000. For example, 1000
        // keys give max(200, 0) = 200, and 1500 keys give max(200, 500) = 500.
        int trimCount = Math.max(200, keys.size() - 1000);
        ArrayList<String> deletedKeys = new ArrayList<String>();
        for (int i = 0; i < trimCount; i++) {
            String key = keys.get(i);
            String filePath = ImageCache.getCacheFilePath(key);
            File file = new File(filePath);
            if (file.exists()) {
                boolean success = file.delete();
                if (KTLog.isLogOn()) {
                    if (success) {
                        KTLog.v("KTImageCache", "deleted cached file: " + filePath);
                    } else {
                        KTLog.v("KTImageCache", "delete cached file failed: " + filePath);
                    }
                }
            }
            // The key is recorded even when the file is already gone or the delete fails, so the
            // index drops it either way.
            deletedKeys.add(key);
        }
        // Locks the shared list object, the same lock ImageCache uses, so pruning does not race
        // with lookups or saves.
        synchronized (ImageCache.cachedKeys) {
            for (String deletedKey : deletedKeys) {
                ImageCache.cachedKeys.remove(deletedKey);
            }
        }

    }

}
