/*
 * Relays list controller events to the page: load-more starts refreshContent, and end-of-list
 * events drive pendingLoad through canLoadMore and finishLoadMore.
 */
package com.elmetia.core.page;

import com.elmetia.ui2.ListLoadController.Callback;

/**
 * Control List state
 */
final class BaseTabPageStateListener implements Callback {

    final BaseTabPage page;

    BaseTabPageStateListener(BaseTabPage page) {
        this.page = page;
    }

    @Override
    public void onLoadMore() {
        page.refreshContent();
    }

    @Override
    public void onEndReached(boolean autoScroll) {
        if (!autoScroll) {
            // A reach that is not an auto-scroll sets the flag only when none is pending and
            // canLoadMore agrees, so canLoadMore is not asked again while a load waits.
            if (!page.pendingLoad) {
                if (page.canLoadMore()) {
                    page.pendingLoad = true;
                }
            }
        } else {
            if (page.pendingLoad) {
                if (page.finishLoadMore()) {
                    page.pendingLoad = false;
                }
            }
        }
    }
}
