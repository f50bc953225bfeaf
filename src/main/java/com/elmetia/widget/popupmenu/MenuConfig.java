/*
 * Holds a popup menu's settings: items, Style, layout and view ids, title, button text and
 * columns; zero ids mean use the Ids defaults.
 */
package com.elmetia.widget.popupmenu;

import android.view.Menu;

public class MenuConfig {
	public Menu menu;
	public Style style;
	/**
	 * 用于显示title的TextView ID
	 */
	public int titleId;
	public int buttonId;
	/**
	 * 整个弹出菜单的xml布局文件ID
	 */
	public int layoutId;
	public int listId;
	public int selectedIndex;
	public String title;
	public int numColumns;
	public String message;

	public boolean outsideTouchable = true;

	public MenuConfig() {
		style = new Style(this);
		numColumns = 1;
	}
}
