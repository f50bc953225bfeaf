/*
 * Shows one user as a list row with avatar, nickname, city, gender text, a formatted like time and
 * an optional badge. getView inflates or reuses the row, bindData fills each field from the user,
 * and bindClick puts one cached listener on the row that sends event 1 with the user. The badge is
 * only updated when the user is logged in, showBadge is on and device flag 16 is set. release
 * clears the user before calling the superclass release.
 */
package com.elmetia.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmetia.core.ActivityCallback;
import com.elmetia.core.AppContext;
import com.elmetia.core.CardExtra;
import com.elmetia.core.DeviceCapabilities;
import com.elmetia.core.page.CardItem;
import com.elmetia.imagecache.ImageCache;
import com.elmetia.login.LoginManager;
import com.elmetia.model.User;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.lanvotec.util.bitmap.BitmapCache;
import com.elmetia.tools.ImageLoader;
import com.elmetia.tools.Tools;

/**
 * 用户单元
 */
public class UserCell extends ActivityCallback {
	/**
	 * A last-like date later than this makes the badge visible.
	 */
	private long baseTime;
	private boolean showBadge;
	User user;
	private OnClickListener clickListener;
	public UserCell(User user, CardItem item, long baseTime, boolean showBadge) {
		this.baseTime = baseTime;
		this.showBadge = showBadge;
		this.setCardItem(item);
		this.user = user;
		BitmapCache bitmapConfig = ImageCache.getInstance().getThumbCache();
		imageLoader = new ImageLoader(this, bitmapConfig);
		imageLoader.setPlaceholder(DrawableRes.defaultAvatar);
	}

	private ViewHolder createViewHolder(View v) {
		ViewHolder h = new ViewHolder();
		h.root = v;
		AppContext.getContext();
		h.badge = (ImageView) v.findViewById(IdRes.badge);
		h.avatar = (ImageView)v.findViewById(IdRes.avatar);
		h.title = (TextView) v.findViewById(IdRes.nickname);
		h.name = (TextView) v.findViewById(IdRes.city);
		h.count = (TextView) v.findViewById(IdRes.time);
		h.status = (TextView) v.findViewById(IdRes.gender);
		h.desc = (TextView) v.findViewById(IdRes.city);
		return h;
	}
	private void bindClick(ViewHolder h) {
		OnClickListener listener = getClickListener();
		h.root.setOnClickListener(listener);
	}
	/**
	 * The field is read once into a local, so the whole bind works on a single reference.
	 */
	private void bindData(final ViewHolder h, final boolean scrolling) {
		User listUser =  user;
		if (listUser != null) {
			Context context = AppContext.getContext();
			String city = listUser.city;
			h.name.setText(city);
			h.title.setText(listUser.nickname);
			// When the gender text equals the unknown-gender string, the field is left blank, so
			// an unknown gender shows nothing.
			if (listUser.getGenderText(context).equals(context.getString(StringRes.genderUnknown))) {
				h.status.setText("");
			}else {
				h.status.setText(listUser.getGenderText(context));
			}

			if (!TextUtils.isEmpty(listUser.city)) {
				h.desc.setText("");
			}else {
				h.desc.setText(listUser.city);
			}
			// Outside this branch, the badge keeps its earlier visibility. With flag 16 set, a
			// lastLikeDate of 2000 against baseTime 1800 gives 200 > 0 and shows the badge; an
			// equal date hides it.
			if (LoginManager.isLoggedIn() && showBadge) {
				if (DeviceCapabilities.isFlagSet(16)) {
					h.badge.setVisibility(listUser.lastLikeDate - baseTime > 0 ? View.VISIBLE : View.GONE);
				}else {
					h.badge.setVisibility(View.GONE);
				}
			}
			
			// The time text comes from lastLikeDateMs, not from the lastLikeDate used for the
			// badge.
			h.count.setText(""+ Tools.formatTime(context, listUser.lastLikeDateMs));
			
			// A head URL is requested at 60 by 60. Otherwise the default avatar resource is set
			// directly.
			if (!TextUtils.isEmpty(listUser.headUrl)) {
				imageLoader.loadImageOrCache(ImageLoader.resizedUrl(listUser.headUrl, 60, 60), h.avatar, !scrolling);
			} else {
				h.avatar.setImageResource(DrawableRes.defaultAvatar);
			}	
		}
	}

	/**
	 * Created once and reused. The user is read when clicked.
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
			v = l.inflate(LayoutRes.userCell, null);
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
        ImageView badge;
		TextView title;
		TextView name;		
		TextView count;
		TextView status;
		TextView desc;
	}
}
