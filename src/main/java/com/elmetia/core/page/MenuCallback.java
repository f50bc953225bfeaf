/*
 * Receives popup selections and dismissals, and supplies each item's title.
 */
package com.elmetia.core.page;

public interface MenuCallback {
	void onItemSelected(int item, Object data);

	void onDismiss();

	String getItemTitle(Object data);
}
