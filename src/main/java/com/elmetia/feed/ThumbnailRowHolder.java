/*
 * Holds a row's image view plus the ThumbnailRowView that created it.
 */
package com.elmetia.feed;

import android.widget.ImageView;

public class ThumbnailRowHolder {
	final ThumbnailRowView owner;
	ImageView image;

	protected ThumbnailRowHolder(ThumbnailRowView owner) {
		this.owner = owner;
	}
}
