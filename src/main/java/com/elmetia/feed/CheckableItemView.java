/*
 * Shows one User as a selectable row with an avatar, a gender badge, a name, an optional liked
 * count and a checkbox, and reports selection changes as events carrying this object. The checked
 * field holds the selection. A click on the row or on the checkbox flips it, updates the box and
 * sends event 0 on select or event 1 on deselect. An avatar click sends event 2 with the user.
 * onEvent 1 sets locked; from the next getView on, this draws the box checked and disabled, labels
 * the row done and drops the root's listeners.
 */
package com.elmetia.feed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmetia.core.ActivityCallback;
import com.elmetia.core.AppContext;
import com.elmetia.core.CardExtra;
import com.elmetia.core.CoreConfig;
import com.elmetia.core.page.CardItem;
import com.elmetia.imagecache.ImageCache;
import com.elmetia.model.User;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.lanvotec.util.bitmap.BitmapCache;
import com.elmetia.tools.ImageLoader;
import com.elmetia.widget.NoopTouchListener;

public class CheckableItemView extends ActivityCallback {

	public User item;
	public boolean checked;

	boolean locked;

	public CheckableItemView(CardItem contanier, User item, boolean checked) {
		setCardItem(contanier);
		this.item = item;
		ImageCache.init();
		BitmapCache thumbCfg = ImageCache.getThumbCache();
		imageLoader = new ImageLoader(this, thumbCfg);
		imageLoader.setPlaceholder(DrawableRes.default_avatar);
		this.checked = checked;
		// A row created already checked announces itself with event 0 at once, the same event a
		// user selection sends.
		if (checked) {
			sendEvent(0, this);
		}
	}

	@Override
	public CardExtra getData() {
		return item;
	}

	private CheckableItemHolder createHolder(View view) {
		CheckableItemHolder holder = new CheckableItemHolder();
		holder.avatar = (ImageView) view.findViewById(IdRes.checkable_item_avatar);
		holder.nameText = (TextView) view.findViewById(IdRes.checkable_item_name);
		holder.checkBox = (CheckBox) view.findViewById(IdRes.checkable_item_checkbox);

		holder.badgeIcon = (ImageView) view.findViewById(IdRes.checkable_item_badge);
		holder.detailText = (TextView) view.findViewById(IdRes.checkable_item_detail);
		// The count view is looked up either way so it can be hidden. It is kept in the holder
		// only when shown, which is why updateView repeats the showCount check before touching it.
		TextView countText = (TextView) view.findViewById(IdRes.checkable_item_count);
		if (CoreConfig.showCount) {
			holder.countText = countText;
		} else {
			countText.setVisibility(View.GONE);
		}
		holder.rootView = view;
		return holder;
	}

	private void bindListeners(final CheckableItemHolder holder) {
		holder.avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendEvent(2, item);
			}
		});
		// A locked row gets no click or touch listener on its root, and its checkbox keeps the
		// disabled state set by updateView.
		if (locked) {
			holder.rootView.setOnClickListener(null);
			holder.rootView.setOnTouchListener(null);
		} else {
			holder.checkBox.setEnabled(true);
			holder.checkBox.setClickable(true);
			locked = false;
			holder.rootView.setOnTouchListener(new NoopTouchListener());
			holder.rootView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The row click takes the new state from the box as drawn, not from the
					// checked field.
					if (!locked) {
						holder.checkBox.setEnabled(true);
						holder.checkBox.setClickable(true);
						if (holder.checkBox.isChecked()) {
							holder.checkBox.setChecked(false);
							checked = false;
							sendEvent(1, CheckableItemView.this);
						} else {
							holder.checkBox.setChecked(true);
							checked = true;
							sendEvent(0, CheckableItemView.this);
						}
					}
				}
			});
		}
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A CheckBox toggles itself before its click listener runs. This handler then sets
				// the box from the checked field, so the field and the box end up agreeing.
				if (!locked) {
					holder.checkBox.setEnabled(true);
					holder.checkBox.setClickable(true);
					if (checked) {
						holder.checkBox.setChecked(false);
						checked = false;
						sendEvent(1, CheckableItemView.this);
					} else {
						holder.checkBox.setChecked(true);
						checked = true;
						sendEvent(0, CheckableItemView.this);
					}
				}
			}
		});

	}

	private void updateView(final CheckableItemHolder holder, final boolean fling) {
		// While locked, the field is cleared but the box is drawn checked and disabled, so checked
		// no longer matches what the row shows.
		if (locked) {
			checked = false;
			holder.checkBox.setChecked(true);
			holder.checkBox.setEnabled(false);
			holder.checkBox.setClickable(false);
		} else {
			holder.checkBox.setChecked(checked);
		}
		if (item != null && holder != null) {
			if (!TextUtils.isEmpty(item.headUrl)) {
				// The URL is resized to 60 by 60 and the load is passed !fling, so the third
				// argument is false while the list is flinging.
				imageLoader.loadImageOrCache(ImageLoader.resizedUrl(item.headUrl, 60, 60), holder.avatar, !fling);
			} else {
				holder.avatar.setImageResource(DrawableRes.default_avatar);
			}
			// Gender 2 and 1 pick the female and male icons. Any other value clears the badge with
			// resource 0, so a recycled row keeps no old icon.
			if (item.gender == 2) {
				holder.badgeIcon.setImageResource(DrawableRes.icon_female);
			} else if (item.gender == 1) {
				holder.badgeIcon.setImageResource(DrawableRes.icon_male);
			} else {
				holder.badgeIcon.setImageResource(0);
			}
			holder.nameText.setText(item.nickname);
			if (CoreConfig.showCount) {
				holder.countText.setText(String.format(AppContext.getContext().getString(StringRes.liked_count_format),
						item.beLikedCount));
			}
			// Null clears a done label that a recycled locked row may still show.
			holder.detailText.setText(locked ? AppContext.getContext().getString(StringRes.status_done) : null);
		}
	}

	@Override
	public View getView(View convertView, boolean fling) {
		CheckableItemHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(AppContext.getContext()).inflate(
					LayoutRes.checkable_item, null);
			holder = createHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CheckableItemHolder) convertView.getTag();
		}

		updateView(holder, fling);
		bindListeners(holder);
		return convertView;
	}

	@Override
	public void onEvent(int what, int arg, Object obj) {
		switch (what) {
		case 1:
			// selection is locked: the item stays checked and no longer reacts to clicks
			locked = true;
			break;
		}
	}

	@Override
	public void release() {
		item = null;
		super.release();
	}

}
