/*
 * Stores popup menu items in an ArrayList in insertion order, implementing just the Menu
 * operations the popup needs. Each add overload creates a MenuItemImpl bound to the context and
 * appends it. Lookups, removals and group updates scan the list linearly, matching on item or
 * group id. The order argument is only stored on the item and does not move it.
 */
package com.elmetia.widget.popupmenu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.ArrayList;

public class MenuList implements Menu {

	private Context context;
	private ArrayList items;

	public MenuList(Context context) {
		this.context = context;
		items = new ArrayList();
	}

	/**
	 * Appends an already built item; a null item is not stored but is still returned.
	 */
	public MenuItem addItem(MenuItem item) {
		if (item != null) {
			items.add(item);
		}
		return item;
	}

	@Override
	public MenuItem add(int titleRes) {
		MenuItemImpl item = new MenuItemImpl(context);
		item.setTitle(titleRes);
		items.add(item);
		return item;
	}

	@Override
	public MenuItem add(int groupId, int itemId, int order, int titleRes) {
		MenuItemImpl item = new MenuItemImpl(context);
		item.setGroupId(groupId);
		item.setItemId(itemId);
		item.setOrder(order);
		item.setTitle(titleRes);
		items.add(item);
		return item;
	}

	@Override
	public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
		MenuItemImpl item = new MenuItemImpl(context);
		item.setGroupId(groupId);
		item.setItemId(itemId);
		item.setOrder(order);
		item.setTitle(title);
		items.add(item);
		return item;
	}

	@Override
	public MenuItem add(CharSequence title) {
		MenuItemImpl item = new MenuItemImpl(context);
		item.setTitle(title);
		items.add(item);
		return item;
	}

	@Override
	public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics,
			Intent intent, int flags, MenuItem[] outSpecificItems) {
		return 0;
	}

	@Override
	public SubMenu addSubMenu(int titleRes) {
		return null;
	}

	@Override
	public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
		return null;
	}

	@Override
	public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
		return null;
	}

	@Override
	public SubMenu addSubMenu(CharSequence title) {
		return null;
	}

	@Override
	public void clear() {
		items.clear();
	}

	@Override
	public void close() {

	}

	/**
	 * Returns the first item whose id matches, or null when none does; duplicate ids hide later
	 * items.
	 */
	@Override
	public MenuItem findItem(int id) {
		int size = items.size();
		for (int i = 0; i < size; ++i) {
			MenuItem item = (MenuItem) items.get(i);
			if (item.getItemId() == id)
				return item;
		}
		return null;
	}

	/**
	 * The index must be within size(); otherwise the ArrayList throws.
	 */
	@Override
	public MenuItem getItem(int index) {
		return (MenuItem) items.get(index);
	}

	/**
	 * Returns true as soon as any item is visible; an empty list gives false.
	 */
	@Override
	public boolean hasVisibleItems() {
		int size = items.size();
		for (int i = 0; i < size; ++i) {
			MenuItem item = (MenuItem) items.get(i);
			if (item.isVisible())
				return true;
		}
		return false;
	}

	@Override
	public boolean isShortcutKey(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean performIdentifierAction(int id, int flags) {
		return false;
	}

	@Override
	public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
		return false;
	}

	/**
	 * Removes every item in the group. The index steps back after each removal because the next
	 * item shifts into the same slot; for groups [1, 1, 2], removing group 1 checks index 0 twice
	 * and leaves [2].
	 */
	@Override
	public void removeGroup(int groupId) {
		for (int i = 0; i < items.size(); ++i) {
			MenuItem item = (MenuItem) items.get(i);
			if (item.getGroupId() == groupId) {
				items.remove(i);
				--i;
			}
		}
	}

	/**
	 * Removes only the first item with the id; the loop stops right after, so the cached size
	 * never goes stale.
	 */
	@Override
	public void removeItem(int id) {
		int size = items.size();
		for (int i = 0; i < size; ++i) {
			MenuItem item = (MenuItem) items.get(i);
			if (item.getItemId() == id) {
				items.remove(i);
				break;
			}
		}
	}

	/**
	 * Changes only items whose group id matches; an empty list or an unknown group leaves
	 * everything unchanged.
	 */
	@Override
	public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
		int size = items.size();
		for (int i = 0; i < size; ++i) {
			MenuItem item = (MenuItem) items.get(i);
			if (item.getGroupId() == group)
				item.setCheckable(checkable);
		}
	}

	@Override
	public void setGroupEnabled(int group, boolean enabled) {
		int size = items.size();
		for (int i = 0; i < size; ++i) {
			MenuItem item = (MenuItem) items.get(i);
			if (item.getGroupId() == group)
				item.setEnabled(enabled);
		}
	}

	@Override
	public void setGroupVisible(int group, boolean visible) {
		int size = items.size();
		for (int i = 0; i < size; ++i) {
			MenuItem item = (MenuItem) items.get(i);
			if (item.getGroupId() == group)
				item.setVisible(visible);
		}
	}

	@Override
	public void setQwertyMode(boolean isQwerty) {

	}

	@Override
	public int size() {
		return items.size();
	}

}
