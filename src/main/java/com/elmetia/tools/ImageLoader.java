package com.elmetia.tools;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.elmetia.core.ActivityCallback;
import com.elmetia.image.AbstractImageLoader;
import com.lanvotec.util.bitmap.BitmapCache;

/**
 * Loads images by address into ImageViews: the placeholder shows until the bitmap arrives.
 * Image addresses: the server resizes an image to the width and height that its address asks for.
 */
public class ImageLoader extends AbstractImageLoader {

    /**
     * Loaded bitmaps go into imageView.
     */
    public ImageLoader(ImageView imageView, BitmapCache bitmapCache) {
        super(imageView, bitmapCache);
    }

    /**
     * A loaded bitmap makes the list that shows target bind it again, from the cache.
     */
    public ImageLoader(ActivityCallback target, BitmapCache bitmapCache) {
        super(target, bitmapCache);
    }

    @Override
    protected void showLoading(View v) {
        ImageView view = findImageView(v);
        if (view != null) {
            view.setImageResource(getPlaceholder());
        }
    }

    @Override
    protected void onBitmapLoaded(View v, Bitmap bitmap) {
        ImageView view = findImageView(v);
        if (view != null) {
            view.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onLoadingState(View v, boolean cached) {
    }

    @Override
    protected ImageView findImageView(View v) {
        return v instanceof ImageView ? (ImageView) v : null;
    }

    public static String resizedUrl(String url, int width, int height) {
        if (url == null) {
            return null;
        }
        return url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
    }
}
