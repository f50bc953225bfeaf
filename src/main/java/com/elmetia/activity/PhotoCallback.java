package com.elmetia.activity;

import android.graphics.Bitmap;

/**
 * Hears the photo GetPhotoActivity picked.
 */
public interface PhotoCallback {

	/**
	 * @param bitmap   the picture, or null when none was picked or it could not be read
	 * @param dataPath where the picture came from (its content uri), or null
	 */
	void onPhotoPicked(Bitmap bitmap, String dataPath);
}
