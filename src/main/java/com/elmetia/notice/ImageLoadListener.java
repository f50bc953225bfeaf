/*
 * Puts a loaded bitmap into the notice icon view. A null bitmap leaves the view unchanged, and the
 * start of a load does nothing.
 */
package com.elmetia.notice;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanvotec.util.bitmap.BitmapLoadListener;

final class ImageLoadListener implements BitmapLoadListener {
	final NoticePanel owner;
	/**
	 * The icon view that onViewReady passes in to be filled.
	 */
	final ImageView notice_icon;

	ImageLoadListener(NoticePanel owner, ImageView notice_icon) {
		this.owner = owner;
		this.notice_icon = notice_icon;
	}

	@Override
	public void onLoadStart() {
	}

	@Override
	public void onLoadFinished(Bitmap bitmap) {
		if (bitmap != null) {
			notice_icon.setImageBitmap(bitmap);
		}
	}
}
