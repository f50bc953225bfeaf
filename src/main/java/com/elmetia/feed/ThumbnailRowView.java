/*
 * Shows one UserSummary's head image in a single-image row with right padding. Besides the main
 * loader, it keeps one extra loader per authorized game, capped at three, and release frees these
 * before handing off to the superclass. getView inflates a new view whenever the recycled one
 * carries another holder type, and otherwise reuses the tagged ThumbnailRowHolder.
 */
package com.elmetia.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elmetia.core.ActivityCallback;
import com.elmetia.core.AppContext;
import com.elmetia.core.CardExtra;
import com.elmetia.imagecache.ImageCache;
import com.elmetia.model.UserSummary;
import com.elmetia.resources.DimenRes;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.lanvotec.util.bitmap.BitmapCache;
import com.elmetia.tools.ImageLoader;

public class ThumbnailRowView extends ActivityCallback {

	protected UserSummary item;

	/**
	 * Sized once in the constructor: 0 when getAuthorizedGames is null, otherwise its size capped
	 * at 3, so five games give three loaders.
	 */
	private ImageLoader[] imageLoaders;

	public ThumbnailRowView(UserSummary item) {
		this.item = item;
		ImageCache.init();
		BitmapCache thumbCfg = ImageCache.getThumbCache();
		imageLoader = new ImageLoader(this, thumbCfg);
		int length = 0;
		if (item.getAuthorizedGames() == null) {
			length = 0;
		} else {
			length = item.getAuthorizedGames().size();
		}
		// at most three authorized games get a loader of their own
		if (length > 3) {
			length = 3;
		}
		imageLoaders = new ImageLoader[length];
		for (int i = 0; i < length; i++) {
			ImageCache.init();
			BitmapCache thumbConfig = ImageCache.getThumbCache();
			imageLoaders[i] = new ImageLoader(this, thumbConfig);
		}
		imageLoader.setPlaceholder(DrawableRes.default_avatar);
	}

	@Override
	public CardExtra getData() {
		// Returns null, so this row hands no data object to callers of getData.
		return null;
	}

	private ThumbnailRowHolder createHolder(View view) {
		ThumbnailRowHolder holder = new ThumbnailRowHolder(this);
		AppContext.getContext();
		holder.image = (ImageView) view.findViewById(IdRes.thumbnail_row_image);
		return holder;
	}

	private void updateView(ThumbnailRowHolder holder, final boolean fling) {
		if (item != null && holder != null) {
			
			// A null or empty head URL falls back to the default avatar; otherwise the URL is
			// resized to 60 by 60.
			if (item.getHeadUrl() != null && !"".equals(item.getHeadUrl())) {
				imageLoader.loadImageOrCache(
						ImageLoader.resizedUrl(item.getHeadUrl(), 60, 60),
						holder.image, !fling);
			} else {
				holder.image.setImageResource(DrawableRes.default_avatar);
			}
		}
	}

	@Override
	public View getView(View convertView, final boolean fling) {
		ThumbnailRowHolder holder;
		// A recycled view is reused only when its tag is null or exactly a ThumbnailRowHolder. A
		// null tag leaves holder null, which updateView then skips.
		if (convertView == null
				|| (convertView.getTag() != null && !ThumbnailRowHolder.class
						.equals(convertView.getTag().getClass()))) {
			Context context = AppContext.getContext();
			convertView = LayoutInflater.from(context).inflate(
					LayoutRes.thumbnail_row, null);
			RelativeLayout layout = (RelativeLayout) convertView
					.findViewById(IdRes.thumbnail_row_layout);
			// Only the right padding is set, from a dimension resource; the other three sides are
			// zero.
			layout.setPadding(
					0,
					0,
					context.getResources().getDimensionPixelSize(
							DimenRes.thumbnail_row_padding_right), 0);
			holder = createHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ThumbnailRowHolder) convertView.getTag();
		}
		updateView(holder, fling);
		return convertView;
	}

	@Override
	public void release() {
		item = null;
		// The null check matters after a first release, which sets the array to null.
		if (imageLoaders != null) {
			for (ImageLoader imageLoader : imageLoaders) {
				imageLoader.release();
			}
			imageLoaders = null;
		}
		super.release();
	}

}
