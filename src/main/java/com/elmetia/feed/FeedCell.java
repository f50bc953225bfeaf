/*
 * Shows one feed entry as a list cell: author name, text, an optional liked line, a reply
 * indicator, a badge and up to five thumbnails. The constructor creates one image loader per image
 * in the entry and reserves a slot for one lazily created click listener per image. bindData and
 * bindClick both treat that array length as the number of live image slots. getView inflates or
 * reuses the row, binds data, then binds clicks. A row click sends event 1 with the author, and an
 * image click opens a preview of that image's URL. release drops the feed and releases the
 * per-image loaders.
 */
package com.elmetia.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmetia.core.ActivityCallback;
import com.elmetia.core.AppContext;
import com.elmetia.core.CardExtra;
import com.elmetia.core.DeviceCapabilities;
import com.elmetia.core.page.CardItem;
import com.elmetia.core.page.PageUtils;
import com.elmetia.imagecache.ImageCache;
import com.elmetia.model.Feed;
import com.elmetia.resources.DimenRes;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.lanvotec.util.bitmap.BitmapCache;
import com.elmetia.tools.ImageLoader;
import com.elmetia.widget.NoClickStateImageView;

/**
 * 反馈单元
 */
public class FeedCell extends ActivityCallback {
	/**
	 * Reference time for the badge: an author time later than this shows the badge.
	 */
	private long baseTime;
	private boolean showBadge;
	/**
	 * One loader per image in the feed, so each thumbnail slot has its own loader. It is null when
	 * the feed has no content or no image list.
	 */
	private ImageLoader[] imageLoaders;
	Feed feed;
	private OnClickListener clickListener;
	private OnClickListener[] imageClickListeners;
	
	/**
	 * The inherited loader gets the default avatar placeholder, and the per-image loaders get
	 * none. Both arrays have the size of the image list, so an empty list gives zero-length arrays
	 * and no thumbnails.
	 */
	public FeedCell(Feed feed, CardItem item, long baseTime, boolean showBadge) {
		this.baseTime = baseTime;
		this.showBadge = showBadge;
		this.feed = feed;
		this.setCardItem(item);

		BitmapCache bitmapConfig =  ImageCache.getInstance().getThumbCache();
		imageLoader = new ImageLoader(this, bitmapConfig);
		imageLoader.setPlaceholder(DrawableRes.defaultAvatar);
		
		if(feed.content != null && feed.content.images != null) {
			int count = feed.content.images.size();
			imageLoaders = new ImageLoader[count];
			imageClickListeners = new OnClickListener[count];
			for (int i = 0; i < count; i++) {
				bitmapConfig = ImageCache.getInstance().getThumbCache();
				imageLoaders[i] = new ImageLoader(this, bitmapConfig);
			}
		}
	}
	
	/**
	 * type is the image index. The listener for each index is created on first bind and then
	 * reused, and it looks up the image URL only when clicked.
	 */
	private OnClickListener getImageClickListener(ViewHolder h, final int type) {
		if (imageClickListeners[type] == null) {
			imageClickListeners[type] =  new OnClickListener() {
				@Override
				public void onClick(View v) {
					//点击放大功能
					PageUtils.showImagePreview(null, null, feed.content.images.get(type));
				}
			};
		}
		return imageClickListeners[type];
	}

	private ViewHolder createViewHolder(View v) {
		ViewHolder h = new ViewHolder();
		h.root = v;
		Context context = AppContext.getContext();
		h.extraLayout = (LinearLayout) v.findViewById(IdRes.extraLayout);
		h.badge = (ImageView) v.findViewById(IdRes.badge);
		h.icon = (ImageView) v.findViewById(IdRes.icon);
		h.name = (TextView) v.findViewById(IdRes.authorName);
		h.content = (TextView) v.findViewById(IdRes.content);
		h.time = (TextView) v.findViewById(IdRes.extraText);
		h.imageContainer = (ViewGroup) v.findViewById(IdRes.imageContainer);
		int gap = context.getResources().getDimensionPixelSize(DimenRes.imageGap);
		ImageView imageView;
		LinearLayout.LayoutParams params;
		// 固定5个图片位
		h.images = new ImageView[5];
		// Each slot gets MATCH_PARENT params (-1) and FIT_XY scaling inside the container.
		// bindData later hides the slots it does not use.
		for (int i = 0; i < 5; i++) {
			params = new LinearLayout.LayoutParams(-1, -1);
			imageView = new NoClickStateImageView(context);
			 imageView.setBackgroundResource(DrawableRes.imageBackground);
			int aMargins = context.getResources().getDimensionPixelSize(DimenRes.imageMargin);
			imageView.setLayoutParams(params);
			imageView.setScaleType(ScaleType.FIT_XY);
			h.imageContainer.addView(imageView);
			h.images[i] = imageView;
		}
		return h;
	}

	/**
	 * Only the first count slots get an image listener. The row itself always gets the shared
	 * author listener.
	 */
	private void bindClick(final ViewHolder h) {
		int count;
		//图片的点击事件
		count = imageLoaders == null ? 0 : imageLoaders.length;
		for (int i = 0; i < count; i++) {
			h.images[i].setOnClickListener(getImageClickListener(h, i));
		}
		h.root.setOnClickListener(getClickListener());
	}

	private void bindData(final ViewHolder h, final boolean scrolling) {
		if (feed != null) {
			h.name.setText(feed.author.name);
			if(feed.content != null) {
				h.content.setText(feed.content.text);
				// The extra line is hidden when the content has no extra data. Otherwise it shows
				// the fixed liked string, not the extra value itself.
				if (feed.content.extra == null) {
					h.time.setVisibility(View.GONE);
				}else {
					String beLikedText = AppContext.getContext().getString(StringRes.beLiked);
					h.time.setVisibility(View.VISIBLE);
					h.time.setText(beLikedText);
				}
				
			}

			//最新评论数
			int replyCount = feed.author.replyCount;
			if (replyCount > 0) {
				h.extraLayout.setVisibility(View.VISIBLE);
			}else {
				h.extraLayout.setVisibility(View.GONE);
			}
			
			// With showBadge off, the badge keeps whatever visibility the layout or an earlier
			// bind gave it. With it on and device flag 8 set, an author time of 1500 against
			// baseTime 1000 gives 500 > 0, so the badge shows; an equal or earlier time hides it.
			if (showBadge) {
				if (DeviceCapabilities.isFlagSet(8)) {
					h.badge.setVisibility(feed.author.time - baseTime > 0 ? View.VISIBLE : View.GONE);
				}else {
					h.badge.setVisibility(View.GONE);
				}
			}
			
			int count = imageLoaders == null ? 0 : imageLoaders.length;

			if(count > 0)
				h.imageContainer.setVisibility(View.VISIBLE);
			else
				h.imageContainer.setVisibility(View.GONE);
			
			// For example, three images make slots 0 to 2 visible and load 60 by 60 thumbnails,
			// and slots 3 and 4 are gone. With no images, the whole container is gone.
			for (int i = 0; i < count; i++) {
				h.images[i].setVisibility(View.VISIBLE);
				imageLoaders[i].loadImageOrCache(ImageLoader.resizedUrl(feed.content.images.get(i), 60, 60), h.images[i], !scrolling);
			}
			for (int j = count; j < 5; j++) {
				h.images[j].setVisibility(View.GONE);
			}
		}
	}
	private OnClickListener getClickListener() {
		if (clickListener == null) {
			clickListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					sendEvent(1, feed.author);
				}
			};
		}
		return clickListener;
	}
	
	@Override
	public View getView(View cellView, boolean scrolling) {
		View v = cellView;
		ViewHolder h;
		// A recycled view is replaced by a fresh inflation when its tag is a holder of some other
		// class. It is reused otherwise.
		if (v == null || (v != null && (v.getTag() != null && !ViewHolder.class.equals(v.getTag().getClass())))) {
			LayoutInflater l = LayoutInflater.from(AppContext.getContext());
			v = l.inflate(LayoutRes.feedCell, null);
			h = createViewHolder(v);
			v.setTag(h);
		} else {
			h = (ViewHolder) v.getTag();
		}

		bindData(h, scrolling);
		bindClick(h);

		return v;
	}
	
	@Override
	public CardExtra getData() {
		return feed;
	}

	/**
	 * The loader array is set to null after its loaders are released, so a later bind sees zero
	 * images.
	 */
	@Override
	public void release() {
		this.feed = null;
		if (imageLoaders != null) {
			for (ImageLoader loader : imageLoaders) {
				loader.release();
			}
			imageLoaders = null;
		}
		super.release();
	}

	static class ViewHolder {
		View root;
		ImageView badge;
		ImageView icon;
		LinearLayout extraLayout;
		TextView name;
		TextView content;
		TextView time;
		ViewGroup imageContainer;
		ImageView[] images;
	}

}
