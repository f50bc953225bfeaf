package com.lanvotec.imagecache;

import java.io.File;
import java.util.Comparator;

/**
 * Orders keys by their cache file's modification time, oldest first. Elements must be Strings.
 */
final class ModifiedTimeComparator implements Comparator {

    final CacheTrimThread owner;

    ModifiedTimeComparator(CacheTrimThread owner) {
        this.owner = owner;
    }

    public int compareByModifiedTime(String key1, String key2) {
        File file1 = new File(ImageCache.getCacheFilePath(key1));
        File file2 = new File(ImageCache.getCacheFilePath(key2));
        // A missing file has a modification time of 0 and so sorts as oldest; equal times compare as 0.
        return Long.compare(file1.lastModified(), file2.lastModified());
    }

    @Override
    public int compare(Object o1, Object o2) {
        String key1 = (String) o1;
        String key2 = (String) o2;
        return compareByModifiedTime(key1, key2);
    }

}
