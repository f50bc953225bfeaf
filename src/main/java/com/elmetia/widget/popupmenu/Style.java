/*
 * Describes how rows look: item and last-item layouts, a background marking the selected row, and
 * the text and icon view ids.
 */
package com.elmetia.widget.popupmenu;

import android.graphics.drawable.Drawable;

public class Style {
	final MenuConfig config;

	public Style(MenuConfig config) {
		this.config = config;
	}

	public int itemLayout;
	public int lastItemLayout;
	public Drawable background;

	/**
	 * 用于盛装item内容的TextView ID
	 */
	public int textViewId;
	/**
	 * 用于盛装item图标的ImageView ID
	 */
	public int iconViewId;
}
