/*
 * Shows one photo thumbnail with rounded corners. The constructor installs a loader that rounds
 * each loaded bitmap with radius 7 before handing it to the default handling. getView inflates or
 * reuses the row and loads the URL at 60 by 60. No click handling and no card item are set.
 */
package com.elmetia.feed;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lanvotec.util.bitmap.BitmapUtil;
import com.elmetia.core.ActivityCallback;
import com.elmetia.core.AppContext;
import com.elmetia.core.CardExtra;
import com.elmetia.imagecache.ImageCache;
import com.elmetia.model.AvatarData;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.lanvotec.util.bitmap.BitmapCache;
import com.elmetia.tools.ImageLoader;

public class PhotoCell extends ActivityCallback {
	protected AvatarData photo;
	public PhotoCell(AvatarData member) {
		this.photo = member;
		AppContext.getContext();
		BitmapCache bitmapConfig = ImageCache.getInstance().getThumbCache();
		imageLoader = new ImageLoader(this, bitmapConfig) {
			@Override
			protected void onBitmapLoaded(View aView, Bitmap bitmap) {
				bitmap = BitmapUtil.getRoundedCornerBitmap(bitmap, 7);
				super.onBitmapLoaded(aView, bitmap);
			}
		};
		// The placeholder is the default photo, not the avatar used by the other cells.
		imageLoader.setPlaceholder(DrawableRes.defaultPhoto);
	}

	private ViewHolder createViewHolder(View v) {
		ViewHolder h = new ViewHolder();
		h.avatar = (ImageView) v.findViewById(IdRes.photo);
		return h;
	}

	private void bindNothing(final ViewHolder h) {
	}

	/**
	 * A null or empty URL leaves the ImageView as it was, so on a recycled row it may still show
	 * the previous photo.
	 */
	private void bindData(final ViewHolder h, final boolean scrolling) {
		if (photo != null && h != null) {
			if (photo.getUrl() != null && !"".equals(photo.getUrl())) {
				imageLoader.loadImageOrCache(ImageLoader.resizedUrl(photo.getUrl(), 60, 60), h.avatar, !scrolling);
			}
		}
	}

	@Override
	public View getView(View cellView, boolean scrolling) {
		View v = cellView;
		ViewHolder h;
		if (v == null) {
			LayoutInflater l = LayoutInflater.from(AppContext.getContext());
			v = l.inflate(LayoutRes.photoCell, null);
			h = createViewHolder(v);
			v.setTag(h);
		} else {
			h = (ViewHolder) v.getTag();
		}
		bindData(h, scrolling);
		bindNothing(h);
		return v;
	}

	@Override
	public CardExtra getData() {
		return photo;
	}

	/**
	 * Only the photo is cleared here; the loader is not released by this method.
	 */
	@Override
	public void release() {
		photo = null;
		super.release();
	}

	static class ViewHolder {
		ImageView avatar;
	}
}
