/*
 * Shows one User as a friend-request row: the avatar, the user's nickname, a nickname from the
 * separate KTSNSUser, and an add button. An avatar click sends event 2 and a button press sends
 * event 1, both carrying the user. onEvent 1 sets requested. After that, getView shows the done
 * text, disables the button and removes its listener.
 */
package com.elmetia.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvotec.plugin.sns.KTSNSUser;
import com.elmetia.core.ActivityCallback;
import com.elmetia.core.AppContext;
import com.elmetia.core.CardExtra;
import com.elmetia.core.page.CardItem;
import com.elmetia.imagecache.ImageCache;
import com.elmetia.model.User;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.lanvotec.util.bitmap.BitmapCache;
import com.elmetia.tools.ImageLoader;

public class FriendRequestView extends ActivityCallback {

	User item;
	private KTSNSUser user;

	/**
	 * Starts false and is set only by onEvent 1, which sets it to true; nothing sets it back.
	 */
	private boolean requested;

	public FriendRequestView(CardItem contanier, User item, KTSNSUser user) {
		setCardItem(contanier);
		this.item = item;
		this.user = user;
		BitmapCache thumbCfg = ImageCache.getThumbCache();
		imageLoader = new ImageLoader(this, thumbCfg);
		imageLoader.setPlaceholder(DrawableRes.default_avatar);
	}

	@Override
	public CardExtra getData() {
		return item;
	}

	private FriendRequestHolder createHolder(View view) {
		FriendRequestHolder holder = new FriendRequestHolder();
		holder.avatar = (ImageView) view.findViewById(IdRes.friend_request_avatar);
		holder.nameText = (TextView) view.findViewById(IdRes.friend_request_name);
		holder.nicknameText = (TextView) view.findViewById(IdRes.friend_request_nickname);
		holder.actionButton = (TextView) view.findViewById(IdRes.friend_request_action);
		return holder;
	}

	private void bindListeners(final FriendRequestHolder holder) {
		holder.avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendEvent(2, item);
			}
		});
		// Once requested, the listener is removed rather than just guarded, so a recycled button
		// cannot fire event 1 again; updateView also disables it.
		if (!requested) {
			holder.actionButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					sendEvent(1, item);
				}
			});
		} else {
			holder.actionButton.setOnClickListener(null);
		}

	}

	private void updateView(final FriendRequestHolder holder, final boolean fling) {
		if (item != null && holder != null) {
			Context context = AppContext.getContext();
			if (!TextUtils.isEmpty(item.headUrl)) {
				imageLoader.loadImageOrCache(ImageLoader.resizedUrl(item.headUrl, 60, 60), holder.avatar, !fling);
			} else {
				holder.avatar.setImageResource(DrawableRes.default_avatar);
			}
			holder.nameText.setText(item.nickname);
			// user has to be non-null here. release clears it, but the item null check above keeps
			// updateView from reaching this line after release.
			holder.nicknameText.setText(user.getNickname());
			holder.actionButton.setEnabled(!requested);
			// The label, the enabled state and the listener all follow the one requested flag.
			holder.actionButton.setText(context.getText(requested ? StringRes.status_done : StringRes.friend_request_add));
		}
	}

	@Override
	public View getView(View convertView, final boolean fling) {
		FriendRequestHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(AppContext.getContext()).inflate(
					LayoutRes.friend_request_item, null);
			holder = createHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (FriendRequestHolder) convertView.getTag();
		}

		// updateView and bindListeners both read requested, so any row drawn after onEvent 1 is
		// disabled and listener-free.
		updateView(holder, fling);
		bindListeners(holder);
		return convertView;
	}

	@Override
	public void onEvent(int what, int arg, Object obj) {
		switch (what) {
		case 1:
			// the request was sent: the action button is disabled from now on
			requested = true;
			break;
		}
	}

	@Override
	public void release() {
		item = null;
		user = null;
		super.release();
	}

}
