/*
 * Clears focus from the list's children once the user starts a touch scroll;
 * PageUtils.attachFocusClearListener installs it, and other scroll events are ignored.
 */
package com.elmetia.core.page;

import android.view.ViewGroup;
import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
    @Override
    public void onScrollStateChanged(final AbsListView view, final int state) {
        if (state == SCROLL_STATE_TOUCH_SCROLL) {
            PageUtils.clearFocusInGroup((ViewGroup) view);
        }
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
    }
}
