/*
 * Hands out three lazily built BitmapCache tiers kept in static fields, so every caller shares the
 * same ones. Thumbnails are capped at 180 by 180, and the medium and large tiers at a square size
 * read from dimension resources. The ImageCache instance holds no state of its own. release clears
 * and drops the medium and large tiers and the instance, while the thumbnail tier stays in place.
 */
package com.elmetia.imagecache;

import com.lanvotec.util.bitmap.BitmapCacheParams;
import com.elmetia.core.AppContext;
import com.elmetia.resources.DimenRes;
import com.lanvotec.util.bitmap.BitmapCache;

public class ImageCache {

	private static BitmapCache thumbCache = null;
	private static BitmapCache mediumCache = null;
	private static BitmapCache largeCache = null;

	private static ImageCache instance = null;

	private ImageCache() {
	}

	public static ImageCache getInstance() {
		if (null == instance) {
			instance = new ImageCache();
		}
		return instance;
	}

	/**
	 * Makes sure the shared instance exists.
	 */
	public static void init() {
		getInstance();
	}

	public static BitmapCache getThumbCache() {
		if (null == thumbCache) {
			thumbCache = new BitmapCache();
			thumbCache.setCacheParams(new BitmapCacheParams(20, 10));
			// Caps the thumbnail tier at a fixed 180 by 180 pixels instead of a resource
			// dimension.
			thumbCache.setMaxSize(180, 180);
		}
		return thumbCache;
	}

	public static BitmapCache getMediumCache() {
		if (null == mediumCache) {
			mediumCache = new BitmapCache();
			mediumCache.setCacheParams(new BitmapCacheParams(3, 6));
			int maxSize = AppContext.getContext().getResources()
					.getDimensionPixelSize(DimenRes.mediumImageSize);
			mediumCache.setMaxSize(maxSize, maxSize);
		}

		return mediumCache;
	}

	public static BitmapCache getLargeCache() {
		if (null == largeCache) {
			largeCache = new BitmapCache();
			largeCache.setCacheParams(new BitmapCacheParams(1, 2));
			int maxSize = AppContext.getContext().getResources()
					.getDimensionPixelSize(DimenRes.largeImageSize);
			largeCache.setMaxSize(maxSize, maxSize);
		}

		return largeCache;
	}

	/**
	 * Creates the instance first if none exists, so calling this is always valid, and the next
	 * getInstance builds a fresh one.
	 */
	public static void releaseInstance() {
		ImageCache cache = getInstance();
		cache.release();
	}

	public void clearLargeCache() {
		if (null != largeCache) {
			largeCache.clear();
			largeCache = null;
		}
	}

	public void release() {

		clearLargeCache();

		if (mediumCache != null) {
			mediumCache.clear();
			mediumCache = null;
		}

		if (largeCache != null) {
			largeCache.clear();
			largeCache = null;
		}

		instance = null;
	}
}
