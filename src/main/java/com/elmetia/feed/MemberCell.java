/*
 * Shows one member as a list cell with avatar, nickname and liked count. The constructor stores
 * the user and sets up a private loader using the thumbnail cache. getView inflates or reuses the
 * row, binds the data, then attaches one cached listener to both the avatar and the row, so either
 * tap sends event 1 with the user. release clears the user and releases the private loader before
 * calling the superclass release.
 */
package com.elmetia.feed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvotec.util.bitmap.BitmapUtil;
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
 * 好友单元
 */
public class MemberCell extends ActivityCallback {

	User user;
	private ImageLoader imageTask;
	private OnClickListener clickListener;
	
	public MemberCell(CardItem item, User member, int type) {
	
		setCardItem(item);
		this.user = member;
		
		BitmapCache bitmapConfig = ImageCache.getInstance().getThumbCache();
		// Uses its own ImageLoader rather than the inherited one. release() must release it
		// separately.
		imageTask = new ImageLoader(this, bitmapConfig);
		imageTask.setPlaceholder(DrawableRes.defaultAvatar);
	}

	private ViewHolder createViewHolder(View v) {
		ViewHolder h = new ViewHolder();
		h.root = v;
		AppContext.getContext();
		h.avatar = (ImageView) v.findViewById(IdRes.memberAvatar);
		h.name = (TextView) v.findViewById(IdRes.memberName);
		h.count = (TextView) v.findViewById(IdRes.memberCount);
		return h;
	}

	private void bindClick(ViewHolder h) {
		OnClickListener listener = getClickListener();
		h.avatar.setOnClickListener(listener);
		h.root.setOnClickListener(listener);
	}

	/**
	 * The liked count becomes text by string concatenation, so 0 shows "0". A head URL is
	 * requested at 120 by 120. Without one, the default avatar is drawn as a circle with border
	 * width 2 in white. Nothing is bound when user is null.
	 */
	private void bindData(final ViewHolder h, final boolean scrolling) {
		if (user != null) {
			final String city = user.city;
			if(city != null && city.equals("")){
				
			}
			h.count.setText(""+ user.beLikedCount);
			h.name.setText(user.nickname);
			if (!TextUtils.isEmpty(user.headUrl)) {
				imageTask.loadImageOrCache(ImageLoader.resizedUrl(user.headUrl, 120, 120), h.avatar, !scrolling);	
			}else {
				Bitmap bitmap = ((BitmapDrawable)AppContext.getContext().getResources().getDrawable(DrawableRes.defaultAvatar)).getBitmap(); 
				h.avatar.setImageBitmap(BitmapUtil.createCircleBitmapWithBorder(bitmap, 2, Color.WHITE));
			}
		}
	}

	/**
	 * Created once and shared by the avatar and the row. The user is read when clicked.
	 */
	private OnClickListener getClickListener() {
		if (clickListener == null) {
			clickListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					sendEvent(1, user);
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
			v = l.inflate(LayoutRes.memberCell, null);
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
		this.user = null;
		// The null check and reset let release run a second time without touching a released
		// loader.
		if (imageTask != null) {
			imageTask.release();
			imageTask = null;
		}
		super.release();
	}

	static class ViewHolder {
		View root;
		ImageView avatar;
		TextView name;
		TextView count;
	}

}
