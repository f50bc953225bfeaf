/*
 * Receives a popup menu's outcome: a chosen item or a dismissal.
 */
package com.elmetia.widget.popupmenu;

import android.view.MenuItem;

public interface Callback {
	public void onItemSelected(PopupMenu popupMenu, MenuItem item);
	public void onDismissed(PopupMenu popupMenu);
}
