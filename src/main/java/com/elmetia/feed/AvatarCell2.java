/*
 * Shows one user's avatar as a list cell. getView inflates or reuses the row view, bindData fills
 * the ImageView from the user's head URL or from the default avatar, and bindClick attaches one
 * cached listener that sends event 0 with the user. The constructor attaches the card item and
 * sets up the inherited image loader with the shared thumbnail cache. release clears the user
 * before calling the superclass release.
 */
package com.elmetia.feed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.elmetia.core.ActivityCallback;
import com.elmetia.core.AppContext;
import com.elmetia.core.CardExtra;
import com.elmetia.core.page.CardItem;
import com.elmetia.imagecache.ImageCache;
import com.elmetia.model.User;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.lanvotec.util.bitmap.BitmapCache;
import com.elmetia.tools.ImageLoader;

/**
 * 用户头像单元
 */
public class AvatarCell2 extends ActivityCallback {
	User user;
	
	private OnClickListener clickListener;
	/**
	 * member becomes the cell's user. The loader's placeholder is set to the default avatar
	 * drawable.
	 */
	public AvatarCell2(CardItem item, User member) {

		this.setCardItem(item);
		this.user = member;
		BitmapCache bitmapConfig = ImageCache.getInstance().getThumbCache();
		this.imageLoader = new ImageLoader(this, bitmapConfig);
		this.imageLoader.setPlaceholder(DrawableRes.defaultAvatar);
	}

	private ViewHolder createViewHolder(View v) {
		ViewHolder h = new ViewHolder();
		h.root = v;
		h.avatar = (ImageView) v.findViewById(IdRes.memberAvatar);
		return h;
	}

	private void bindClick(final ViewHolder h) {
		h.avatar.setOnClickListener(getClickListener());
	}

	/**
	 * With a head URL, the image is requested at 60 by 60, and the last argument is true only when
	 * the list is not scrolling. Without a head URL, the default avatar's bitmap is taken from its
	 * BitmapDrawable and set directly. A null user leaves the view untouched.
	 */
	private void bindData(final ViewHolder h, final boolean scrolling) {
		if (user != null) {
			
			if (!TextUtils.isEmpty(user.headUrl)) {
				imageLoader.loadImageOrCache(ImageLoader.resizedUrl(user.headUrl, 60, 60), h.avatar, !scrolling);	
			}else {
				Bitmap bitmap = ((BitmapDrawable)AppContext.getContext().getResources().getDrawable(DrawableRes.defaultAvatar)).getBitmap();
				h.avatar.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * Built once and reused on every bind. It reads the user field when clicked, not when created.
	 */
	private OnClickListener getClickListener() {
		if (clickListener == null) {
			clickListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					sendEvent(0, user);
				}
			};
		}
		return clickListener;
	}
	
	
	@Override
	public View getView(View cellView, boolean scrolling) {
		View v = cellView;
		ViewHolder h;
		if (v == null) {
			LayoutInflater l = LayoutInflater.from(AppContext.getContext());
			v = l.inflate(LayoutRes.avatarCell, null);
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
		return user;
	}
	
	@Override
	public void release() {
		user = null;
		super.release();
	}

	static class ViewHolder {
		View root;
		ImageView avatar;
	}

}
