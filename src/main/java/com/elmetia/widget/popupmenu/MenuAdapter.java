/*
 * Builds one row view per menu item for the popup's list or grid, reading items, layouts and view
 * ids from a shared MenuConfig. Each row gets its own click listener, which records the position
 * in config.selectedIndex and hands the item to PopupMenu.performItem, so the list's own
 * item-click listener is cleared. Rows fill in a title and an icon when the item has them, dimming
 * the icons of disabled items.
 */
package com.elmetia.widget.popupmenu;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvotec.config.res.Res.Ids;

/**
 * MenuItem的适配器
 */
public class MenuAdapter extends BaseAdapter {

	private Context context;
	MenuConfig config;
	PopupMenu popup;

	public MenuAdapter(Context c, MenuConfig config, PopupMenu popup) {
		this.context = c;
		this.config = config;
		this.popup = popup;
	}

	@Override
	public int getCount() {
		return config.menu.size();
	}

	@Override
	public Object getItem(int position) {
		return config.menu.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return config.menu.getItem(position).isEnabled();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int itemLayout = config.style.itemLayout;
		// Only the final row, and only when lastItemLayout is set, counts as last; with 4 items,
		// position 3 gets lastItemLayout and its click reports a dismissal instead of a selection.
		final boolean isLast = position == getCount() - 1 && config.style.lastItemLayout != 0 ? true : false;
		if (isLast)
			itemLayout = config.style.lastItemLayout;

		View itemView = null;

		// When a selection background is set, views are never reused, so a recycled row cannot
		// keep the highlight of another position.
		if (config.style.background != null) {
			itemView = LayoutInflater.from(context).inflate(itemLayout, null);
		} else {
			itemView = (convertView == null) ? LayoutInflater.from(context).inflate(itemLayout, null) : convertView;
		}

		if (config.style.background != null && position == config.selectedIndex) {
			itemView.setBackgroundDrawable(config.style.background);
		}

		final MenuItem item = config.menu.getItem(position);
		final CharSequence itemTitle = item.getTitle();
		final Drawable itemIcon = item.getIcon();

		// The whole row becomes the click target when its layout has no itemRoot view.
		View itemRoot = itemView.findViewById(Ids.itemRoot);
		if (itemRoot == null) {
			itemRoot = itemView;
		}

		final AbsListView list = (AbsListView) parent;
		if (list != null) {
			list.setOnItemClickListener(null);
		}

		itemRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				config.selectedIndex = position;
				popup.performItem(item, isLast);
				popup = null;
			}
		});

		// Tints the row background while it is pressed and clears the tint on release, cancel or
		// outside; returning false lets the click listener still fire.
		itemRoot.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				Drawable background = v.getBackground();
				if (background != null) {
					int action = event.getAction();
					ColorMatrix cm = new ColorMatrix();
					switch (action) {
					case MotionEvent.ACTION_DOWN:
						ColorMatrixColorFilter matrixColorFilter = new ColorMatrixColorFilter(cm);
						background.setColorFilter(matrixColorFilter);
						v.invalidate();
						break;
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_OUTSIDE:
					case MotionEvent.ACTION_UP:
						background.setColorFilter(null);
						v.invalidate();
						break;
					}
				}
				return false;
			}
		});

		if (itemTitle != null) {
			// A zero id falls back to Ids.textView; if that is also zero, the row itself must be
			// the TextView.
			int textId = config.style.textViewId;
			if (textId == 0)
				textId = Ids.textView;

			if (textId != 0) {
				((TextView) itemView.findViewById(textId)).setText(itemTitle);
			} else if (itemView instanceof TextView) {
				((TextView) (itemView)).setText(itemTitle);
			}
		}

		if (itemIcon != null) {
			int iconId = config.style.iconViewId;
			if (iconId == 0)
				iconId = Ids.iconView;

			if (iconId != 0) {
				ImageView icon = (ImageView) itemView.findViewById(iconId);
				// Disabled items show the icon at half opacity, 128 of 255.
				icon.setAlpha(!item.isEnabled() ? 128 : 255);
				icon.setImageDrawable(itemIcon);
			} else if (itemView instanceof ImageView) {
				ImageView icon = (ImageView) itemView;
				icon.setAlpha(!item.isEnabled() ? 128 : 255);
				icon.setImageDrawable(itemIcon);
			}
		}

		return itemView;
	}

}
