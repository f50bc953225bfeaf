package com.elmetia.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.elmetia.activity.GetPhotoActivity;
import com.elmetia.activity.PhotoCallback;
import com.elmetia.activity.PhotoPicker;

/**
 * Picks a picture from the device's gallery through GetPhotoActivity and hands it to a callback.
 */
public class ImagePicker {

    /** fetchMode of a picture picked from the gallery. */
    public static final byte FROM_GALLERY = 0;

    public interface ImagePickerCallback {
        /**
         * @param image the picture, or null when none was picked
         * @param path  where it came from (its content uri), or null
         */
        void onImagePicked(byte fetchMode, Bitmap image, String path);
    }

    /**
     * @param crop the picture is cut to its centred square
     */
    public static void showPicker(Activity activity, boolean crop, final ImagePickerCallback callback) {
        Intent intent = new Intent();
        intent.setClass(activity, GetPhotoActivity.class);
        intent.putExtra("need_crop", crop);
        // PhotoPicker.callback is a single slot, set before the picker starts.
        PhotoPicker.callback = new PhotoCallback() {
            @Override
            public void onPhotoPicked(Bitmap bitmap, String dataPath) {
                if (callback != null) {
                    callback.onImagePicked(FROM_GALLERY, bitmap, dataPath);
                }
            }
        };
        activity.startActivity(intent);
    }

    /**
     * As showPicker(activity, crop, callback), from a page's view (anchor) with its source chosen:
     * the gallery is the only source here, so anchor and fromGallery change nothing.
     */
    public static void showPicker(Activity activity, View anchor, boolean fromGallery, boolean crop,
            ImagePickerCallback callback) {
        showPicker(activity, crop, callback);
    }
}
