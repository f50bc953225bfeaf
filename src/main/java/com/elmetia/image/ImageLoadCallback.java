/*
 * Receives BitmapCache load events for an AbstractImageLoader, forwards them to the loader's
 * optional callback, keeps its ImageLoadState in step, and puts a finished bitmap into the target;
 * after release every event is ignored.
 */
package com.elmetia.image;

import android.graphics.Bitmap;

import com.lanvotec.util.bitmap.BitmapLoadListener;

final class ImageLoadCallback implements BitmapLoadListener {

    final AbstractImageLoader owner;

    ImageLoadCallback(AbstractImageLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadStart() {
        if (!owner.destroyed) {
            if (null != owner.callback)
                owner.callback.onLoadStart();
            owner.stateHandler.setLoading(true);
        }
    }

    @Override
    public void onLoadFinished(Bitmap bitmap) {
        if (!owner.destroyed) {
            if (null != owner.callback)
                owner.callback.onLoadFinished(bitmap);
            owner.stateHandler.setLoading(false);
            // A null bitmap only ends the loading state. With a target set, the target's listener
            // is told its data changed and the ImageView is not used; onImageLoaded runs only when
            // that listener or the ImageView exists.
            if (null != bitmap) {
                owner.stateHandler.setLoaded(true);
                if (null != owner.target) {
                    if (null != owner.target.getListener()) {
                        owner.target.getListener().notifyDataSetChanged();
                        owner.onImageLoaded();
                    }
                } else if (null != owner.imageView) {
                    owner.imageView.setImageBitmap(bitmap);
                    owner.onImageLoaded();
                }
            }
        }
    }
}
