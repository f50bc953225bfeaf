/*
 * Shows a MenuConfig as a focusable PopupWindow built from config.layoutId: the constructor fills
 * in the optional title and button, sizes the list and attaches a MenuAdapter. A row click or the
 * button reaches performItem, which dismisses the window and reports either onItemSelected or
 * onDismissed to the Callback. Dismissing any other way reports onDismissed through the dismiss
 * listener.
 */
package com.elmetia.widget.popupmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvotec.config.res.Res.Dimens;
import com.lanvotec.config.res.Res.Ids;
import com.elmetia.widget.NoopTouchListener;

public class PopupMenu extends PopupWindow {

	Callback listener;

	/**
	 * Returns null when config is null, without inflating anything.
	 */
	public static final PopupMenu create(Context context, MenuConfig config, int width, int height,
			Callback listener) {
		PopupMenu popup = null;
		if (config != null) {
			View view = LayoutInflater.from(context).inflate(config.layoutId, null);
			popup = new PopupMenu(context, view, config, width, height, listener);
		}
		return popup;
	}

	private PopupMenu(Context context, View contentView, MenuConfig config, int width, int height, Callback listener) {
		// The final true makes the window focusable, which the key listener below needs in order
		// to receive keys.
		super(contentView, width, height, true);

		this.listener = listener;

		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(config.outsideTouchable);

		int titleViewId = config.titleId;
		if (titleViewId == 0)
			titleViewId = Ids.titleView;
		if (config.title != null) {
			if (titleViewId != 0) {
				((TextView) contentView.findViewById(titleViewId)).setText(config.title);
			}
		}

		int buttonViewId = config.buttonId;
		if (buttonViewId == 0)
			buttonViewId = Ids.buttonView;
		// The button appears only when a message is set; clicking it reports a dismissal with no
		// item.
		if (config.message != null) {
			if (buttonViewId != 0) {
				TextView button = (TextView) contentView.findViewById(buttonViewId);
				button.setText(config.message);
				button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						performItem(null, true);
					}
				});

				button.setOnTouchListener(new NoopTouchListener());
			}
		}

		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				if (PopupMenu.this.listener != null) {
					PopupMenu.this.listener.onDismissed(PopupMenu.this);
				}
			}
		});

		MenuAdapter adapter = new MenuAdapter(context, config, this);

		int listViewId = config.listId;
		if (listViewId == 0)
			listViewId = Ids.listView;

		AbsListView list = (AbsListView) contentView.findViewById(listViewId);
		int menuSize = config.menu.size();
		if (menuSize != 0) {
			ViewGroup.LayoutParams params = list.getLayoutParams();
			int itemHeight = context.getResources().getDimensionPixelSize(Dimens.itemHeight);
			int maxHeight = context.getResources().getDimensionPixelSize(Dimens.maxListHeight);

			// Caps the list height: with itemHeight 48 and maxHeight 240 pixels, 4 items (192)
			// wrap their content while 5 items (240) are held at 240.
			if (itemHeight * menuSize < maxHeight) {
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				list.setLayoutParams(params);
			} else {
				params.height = maxHeight;
				list.setLayoutParams(params);
			}
		}
		if (list instanceof ListView) {
			((ListView) list).setAdapter(adapter);
		} else if (list instanceof GridView) {
			((GridView) list).setAdapter(adapter);
		}
		list.setFocusable(true);

		if (list instanceof GridView) {
			((GridView) list).setNumColumns(config.numColumns);
		}
		// Scrolls to the last chosen row, which the adapter stores in config.selectedIndex on each
		// click.
		list.setSelection(config.selectedIndex);

		contentView.setOnKeyListener(new android.view.View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Menu, search and back keys close the popup on key down; returning false leaves
				// the event to other handlers.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_MENU:
					case KeyEvent.KEYCODE_SEARCH:
					case KeyEvent.KEYCODE_BACK:
						dismiss();
						break;
					}
				}

				return false;
			}
		});

	}

	void performItem(MenuItem item, boolean isLast) {
		// The dismiss listener is removed first so that this path reports exactly one callback,
		// with no extra onDismissed from the dismiss.
		setOnDismissListener(null);
		dismiss();
		if (listener != null) {
			if (isLast)
				listener.onDismissed(this);
			else
				listener.onItemSelected(this, item);
		}
	}
}
