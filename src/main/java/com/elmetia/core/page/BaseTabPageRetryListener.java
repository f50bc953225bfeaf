/*
 * Click handler for the retry footer: when the page still has a list controller, it shows the
 * loading text and asks the controller to refresh.
 */
package com.elmetia.core.page;

import android.view.View;

/**
 * 重试点击
 */
final class BaseTabPageRetryListener implements View.OnClickListener {

    final BaseTabPage page;

    BaseTabPageRetryListener(BaseTabPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.listController != null) {
            page.showLoading();
            page.listController.refresh();
        }
    }
}
