/*
 * Shows one User's avatar as a circular image in a recycled cell. The image loader is subclassed
 * so that each loaded bitmap is cropped to a circle before it reaches the view. Without a head
 * URL, the default avatar is cropped instead and given a white border. getView inflates once,
 * stores the holder as the tag and refills the image on each call.
 */
package com.elmetia.feed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lanvotec.util.bitmap.BitmapUtil;
import com.elmetia.core.ActivityCallback;
import com.elmetia.core.AppContext;
import com.elmetia.core.CardExtra;
import com.elmetia.imagecache.ImageCache;
import com.elmetia.model.User;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.lanvotec.util.bitmap.BitmapCache;
import com.elmetia.tools.ImageLoader;

public class CircleAvatarView extends ActivityCallback {

	protected User item;

	public CircleAvatarView(User item) {
		this.item = item;
		ImageCache.init();
		BitmapCache thumbCfg = ImageCache.getThumbCache();
		// loaded avatars are cropped to a circle before they are shown
		imageLoader = new ImageLoader(this, thumbCfg) {
			@Override
			protected void onBitmapLoaded(View target, Bitmap bitmap) {
				super.onBitmapLoaded(target, BitmapUtil.createCircleBitmap(bitmap));
			}
		};
		imageLoader.setPlaceholder(DrawableRes.circle_avatar_placeholder);
	}

	@Override
	public CardExtra getData() {
		return item;
	}

	private CircleAvatarHolder createHolder(View view) {
		CircleAvatarHolder holder = new CircleAvatarHolder();
		holder.avatar = (ImageView) view.findViewById(IdRes.circle_avatar_image);
		return holder;
	}

	private void bindEmpty(final CircleAvatarHolder holder) {

	}

	private void updateView(final CircleAvatarHolder holder, final boolean fling) {
		if (item != null && holder != null) {
			if (!TextUtils.isEmpty(item.headUrl)) {
				imageLoader.loadImageOrCache(ImageLoader.resizedUrl(item.headUrl, 60, 60), holder.avatar, !fling);
			} else {
				// The default drawable is cast to BitmapDrawable, so this resource has to be a
				// bitmap. A new bordered circle with border width 2 is built on every call that
				// has no URL.
				Bitmap head = ((BitmapDrawable) AppContext.getContext().getResources().getDrawable(
						DrawableRes.default_avatar)).getBitmap();
				head = BitmapUtil.createCircleBitmapWithBorder(head, 2, Color.WHITE);
				holder.avatar.setImageBitmap(head);
			}
		}
	}

	@Override
	public View getView(View convertView, final boolean fling) {
		CircleAvatarHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(AppContext.getContext()).inflate(
					LayoutRes.circle_avatar_item, null);
			holder = createHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CircleAvatarHolder) convertView.getTag();
		}

		// No listeners are attached, so this cell only displays the avatar.
		updateView(holder, fling);
		bindEmpty(holder);

		return convertView;
	}

	@Override
	public void release() {
		// With item null, later updateView calls leave the image as it was.
		item = null;
		super.release();
	}

}
