/*
 * Routes popup menu events to a MenuCallback: dismissal calls onDismiss, and a selected item's id,
 * which showPopupMenu sets to its index in the same items list, picks the object passed to
 * onItemSelected.
 */
package com.elmetia.core.page;

import android.view.MenuItem;

import com.elmetia.widget.popupmenu.PopupMenu;
import com.elmetia.widget.popupmenu.Callback;

import java.util.ArrayList;

final class MenuActionListener implements Callback {
    final MenuCallback callback;
    final ArrayList items;

    MenuActionListener(MenuCallback callback, ArrayList items) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public void onDismissed(PopupMenu popup) {
        if (callback != null) {
            callback.onDismiss();
        }
    }

    @Override
    public void onItemSelected(PopupMenu menu, MenuItem item) {
        int id = item.getItemId();
        // Ids -1 and -2 are not indexes: -1 is ignored and -2 only dismisses the menu.
        if (id != -1) {
            if (id == -2) {
                menu.dismiss();
            } else {
                if (callback != null) {
                    int action = item.getItemId();
                    Object selectedItem = items.get(action);
                    callback.onItemSelected(action, selectedItem);
                }
            }
        }
    }
}
