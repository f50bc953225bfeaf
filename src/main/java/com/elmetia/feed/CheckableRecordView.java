/*
 * Shows one NearbyUser as a selectable row with an avatar, a gender badge, a name, a record count
 * and a checkbox, and reports selection changes as events carrying this object. Only a root click
 * toggles selection: it flips the box, updates checked and sends event 0 on select or event 1 on
 * deselect. An avatar click sends event 2 with the user. onEvent 1 sets locked; the next getView
 * turns this into a checked, disabled box, a done label and no root listeners. Views are recycled
 * through the holder tag, so updateView resets each visibility and enabled state it may change.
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
import com.elmetia.core.page.CardItem;
import com.elmetia.imagecache.ImageCache;
import com.elmetia.model.NearbyUser;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.lanvotec.util.bitmap.BitmapCache;
import com.elmetia.tools.ImageLoader;
import com.elmetia.widget.NoopTouchListener;

import java.text.DecimalFormat;

/**
 * Checkbox row for one NearbyUser. Entries with mode 1 cannot be selected.
 */
public class CheckableRecordView extends ActivityCallback {

	public NearbyUser item;
	public boolean checked;

	boolean locked;

	public CheckableRecordView(CardItem contanier, NearbyUser item, boolean checked) {
		setCardItem(contanier);
		this.item = item;
		ImageCache.init();
		BitmapCache thumbCfg = ImageCache.getThumbCache();
		imageLoader = new ImageLoader(this, thumbCfg);
		imageLoader.setPlaceholder(DrawableRes.default_avatar);
		this.checked = checked;
		// A row created already checked announces itself with event 0, matching a user selection.
		if (checked) {
			sendEvent(0, this);
		}
	}

	@Override
	public CardExtra getData() {
		return item;
	}

	private CheckableRecordHolder createHolder(View view) {
		CheckableRecordHolder holder = new CheckableRecordHolder();
		holder.avatar = (ImageView) view.findViewById(IdRes.checkable_item_avatar);
		holder.nameText = (TextView) view.findViewById(IdRes.checkable_item_name);
		holder.checkBox = (CheckBox) view.findViewById(IdRes.checkable_item_checkbox);

		holder.badgeIcon = (ImageView) view.findViewById(IdRes.checkable_item_badge);
		holder.detailText = (TextView) view.findViewById(IdRes.checkable_item_detail);
		holder.countText = (TextView) view.findViewById(IdRes.checkable_item_record_count);
		holder.rootView = view;
		return holder;
	}

	private void bindListeners(final CheckableRecordHolder holder) {
		holder.avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendEvent(2, item);
			}
		});
		if (locked) {
			holder.rootView.setOnClickListener(null);
			holder.rootView.setOnTouchListener(null);
		} else {
			locked = false;
			holder.rootView.setOnTouchListener(new NoopTouchListener());
			holder.rootView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!locked) {
						// Mode 1 rows ignore clicks entirely, which matches the invisible checkbox
						// updateView gives them.
						if (item.mode != 1) {
							holder.checkBox.setEnabled(true);
							// The new state comes from the box as drawn, not from the checked
							// field.
							if (holder.checkBox.isChecked()) {
								holder.checkBox.setChecked(false);
								checked = false;
								sendEvent(1, CheckableRecordView.this);
							} else {
								holder.checkBox.setChecked(true);
								checked = true;
								sendEvent(0, CheckableRecordView.this);
							}
						}

					}
				}
			});
		}

	}

	private void updateView(final CheckableRecordHolder holder, final boolean fling) {
		// Locked clears the field yet draws the box checked and disabled. Unlocked rows re-enable
		// the box because a recycled view may come from a locked row.
		if (locked) {
			checked = false;
			holder.checkBox.setChecked(true);
			holder.checkBox.setEnabled(false);
		} else {
			holder.checkBox.setChecked(checked);
			holder.checkBox.setEnabled(true);
		}
		
		// Visibility is reset to visible first, so a recycled mode 1 row does not leave the next
		// row's box hidden.
		holder.checkBox.setVisibility(View.VISIBLE);
		if(item.mode == 1){
			holder.checkBox.setVisibility(View.INVISIBLE);
		}
		
		if (item != null && holder != null) {
			if (!TextUtils.isEmpty(item.headUrl)) {
				imageLoader.loadImageOrCache(ImageLoader.resizedUrl(item.headUrl, 60, 60), holder.avatar, !fling);
			} else {
				holder.avatar.setImageResource(DrawableRes.default_avatar);
			}
			// Before the gender check, the badge is reset to the male icon and made visible.
			// Gender 2 switches it to the female icon, and any value other than 1 or 2 hides it.
			holder.badgeIcon.setImageResource(DrawableRes.icon_male);
			holder.badgeIcon.setVisibility(View.VISIBLE);
			if (item.gender == 2) {
				holder.badgeIcon.setImageResource(DrawableRes.icon_female);
			} else if (item.gender == 1) {
				holder.badgeIcon.setImageResource(DrawableRes.icon_male);
			} else {
				holder.badgeIcon.setVisibility(View.INVISIBLE);
			}
			
			// Any mode other than 0 appends the record name suffix string to the nickname.
			if(item.mode == 0){
				holder.nameText.setText(item.nickname);
			}else{
				holder.nameText.setText(item.nickname +  AppContext.getContext().getString(StringRes.record_name_suffix));
			}

			// counts from 1000 on are shown in thousands with one decimal
			if (item.count < 1) {
				holder.countText.setText(String.format(AppContext.getContext().getString(StringRes.record_count_format), 1 + "") + AppContext.getContext().getString(StringRes.record_count_unit));
			} else if(item.count < 1000){
				holder.countText.setText(String.format(AppContext.getContext().getString(StringRes.record_count_format), item.count + "") + AppContext.getContext().getString(StringRes.record_count_unit));
			}else{
				float k = (float) (item.count / 1000.0);
				DecimalFormat df1 = new DecimalFormat("#.#");
				holder.countText.setText(String.format(AppContext.getContext().getString(StringRes.record_count_format), df1.format(k)) + AppContext.getContext().getString(StringRes.record_count_unit_thousand));
			}

			// Null clears the done label left by a locked row.
			holder.detailText.setText(locked ? AppContext.getContext().getString(StringRes.status_done) : null);
		}
	}

	@Override
	public View getView(View convertView, boolean fling) {
		CheckableRecordHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(AppContext.getContext()).inflate(LayoutRes.checkable_record_item, null);
			holder = createHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CheckableRecordHolder) convertView.getTag();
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
