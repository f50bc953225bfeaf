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
        // A missing file or equal times compare as 0.
        if (file1.exists() && file2.exists() && (file1.lastModified() != file2.lastModified())) {
            return file1.lastModified() > file2.lastModified() ? 1 : -1;
        }
        return 0;
    }

    @Override
    public int compare(Object o1, Object o2) {
        String key1 = (String) o1;
        String key2 = (String) o2;
        return compareByModifiedTime(key1, key2);
    }

}
