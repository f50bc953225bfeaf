/*
 * Holds the single image view of a circular avatar cell.
 */
package com.elmetia.feed;

import android.widget.ImageView;

class CircleAvatarHolder {
	ImageView avatar;
}
