/*
 * Holds a menu row's values in fields set through chained setters. Each setter returns this, so
 * calls can be strung together, and the getters return the fields as stored. The resource-id
 * overloads of setTitle and setIcon resolve through the context given at construction and then
 * delegate to the CharSequence and Drawable setters, so both forms end in the same field.
 */
package com.elmetia.widget.popupmenu;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/**
 * One row of a MenuList: its ids, title, icon and states. Enabled and visible when made. Intent,
 * shortcut, click listener, submenu and action view methods keep nothing and return null, 0 or
 * false.
 */
public class MenuItemImpl implements MenuItem {

	/**
	 * This is used only to resolve title and icon resource ids. Those two overloads throw
	 * NullPointerException if it was constructed as null.
	 */
	private Context context;
	/**
	 * setItemId, setGroupId and setOrder are not part of MenuItem, so whoever builds the row sets
	 * its ids through them.
	 */
	private int itemId;
	private int groupId;
	/**
	 * The order is stored and returned as given, and nothing here sorts by it.
	 */
	private int order;
	private CharSequence title;
	/**
	 * When this is null, getTitleCondensed falls back to the full title.
	 */
	private CharSequence titleCondensed;
	private Drawable icon;
	private boolean checkable;
	private boolean checked;
	private boolean visible = true;
	private boolean enabled = true;

	public MenuItemImpl(Context context) {
		this.context = context;
	}

	public MenuItem setItemId(int itemId) {
		this.itemId = itemId;
		return this;
	}

	public MenuItem setGroupId(int groupId) {
		this.groupId = groupId;
		return this;
	}

	public MenuItem setOrder(int order) {
		this.order = order;
		return this;
	}

	@Override
	public int getItemId() {
		return itemId;
	}

	@Override
	public int getGroupId() {
		return groupId;
	}

	@Override
	public int getOrder() {
		return order;
	}

	@Override
	public MenuItem setTitle(CharSequence title) {
		this.title = title;
		return this;
	}

	@Override
	public MenuItem setTitle(int title) {
		// The string is looked up once here, so a later configuration change does not alter a
		// title already stored.
		return setTitle(context.getString(title));
	}

	@Override
	public CharSequence getTitle() {
		return title;
	}

	@Override
	public MenuItem setTitleCondensed(CharSequence title) {
		this.titleCondensed = title;
		return this;
	}

	@Override
	public CharSequence getTitleCondensed() {
		// For example, title "Settings" with no condensed title gives "Settings", and after
		// setTitleCondensed("Set") it gives "Set".
		return titleCondensed != null ? titleCondensed : title;
	}

	@Override
	public MenuItem setIcon(Drawable icon) {
		this.icon = icon;
		return this;
	}

	@Override
	public MenuItem setIcon(int iconRes) {
		// The one-argument getDrawable loads without a theme. An unknown id throws
		// Resources.NotFoundException before the icon field changes.
		return setIcon(context.getResources().getDrawable(iconRes));
	}

	@Override
	public Drawable getIcon() {
		return icon;
	}

	@Override
	public MenuItem setIntent(Intent intent) {
		return this;
	}

	@Override
	public Intent getIntent() {
		return null;
	}

	@Override
	public MenuItem setShortcut(char numericChar, char alphaChar) {
		return this;
	}

	@Override
	public MenuItem setNumericShortcut(char numericChar) {
		return this;
	}

	@Override
	public char getNumericShortcut() {
		return 0;
	}

	@Override
	public MenuItem setAlphabeticShortcut(char alphaChar) {
		return this;
	}

	@Override
	public char getAlphabeticShortcut() {
		return 0;
	}

	@Override
	public MenuItem setCheckable(boolean checkable) {
		// Checkable and checked are kept apart. setChecked(true) on a non-checkable row is stored
		// as is, and isChecked then reports true.
		this.checkable = checkable;
		return this;
	}

	@Override
	public boolean isCheckable() {
		return checkable;
	}

	@Override
	public MenuItem setChecked(boolean checked) {
		this.checked = checked;
		return this;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public MenuItem setVisible(boolean visible) {
		// Visibility and enabled state are only stored here, and whatever draws the list has to
		// read them.
		this.visible = visible;
		return this;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public MenuItem setEnabled(boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * No submenu is ever attached, so hasSubMenu and getSubMenu consistently report false and
	 * null.
	 */
	@Override
	public boolean hasSubMenu() {
		return false;
	}

	@Override
	public SubMenu getSubMenu() {
		return null;
	}

	@Override
	public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
		return this;
	}

	@Override
	public ContextMenuInfo getMenuInfo() {
		return null;
	}

	/**
	 * Unlike setShowAsActionFlags, this returns nothing. Both ignore their argument.
	 */
	@Override
	public void setShowAsAction(int actionEnum) {
	}

	@Override
	public MenuItem setShowAsActionFlags(int actionEnum) {
		return this;
	}

	@Override
	public MenuItem setActionView(View view) {
		return this;
	}

	@Override
	public MenuItem setActionView(int resId) {
		return this;
	}

	@Override
	public View getActionView() {
		return null;
	}

	@Override
	public MenuItem setActionProvider(ActionProvider actionProvider) {
		return this;
	}

	@Override
	public ActionProvider getActionProvider() {
		return null;
	}

	@Override
	public boolean expandActionView() {
		return false;
	}

	@Override
	public boolean collapseActionView() {
		return false;
	}

	@Override
	public boolean isActionViewExpanded() {
		return false;
	}

	@Override
	public MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
		return this;
	}
}
