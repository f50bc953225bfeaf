/*
 * Caches the single avatar ImageView of an image-only row for reuse.
 */
package com.elmetia.feed;

import android.widget.ImageView;

class ImageHolder
{
    ImageView   image;
}
