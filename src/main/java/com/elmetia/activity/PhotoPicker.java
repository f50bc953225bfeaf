package com.elmetia.activity;

import android.graphics.Bitmap;

/**
 * The slot through which GetPhotoActivity hands the picked photo back: the page that starts the
 * activity sets callback first, so the last one set hears.
 */
public class PhotoPicker {

	public static PhotoCallback callback;

	/**
	 * Gives the photo (or null) to the callback, which is then cleared.
	 */
	static void deliver(Bitmap bitmap, String dataPath) {
		PhotoCallback target = callback;
		callback = null;
		if (target != null) {
			target.onPhotoPicked(bitmap, dataPath);
		}
	}
}
