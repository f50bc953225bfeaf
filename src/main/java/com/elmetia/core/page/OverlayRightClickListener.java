/*
 * Click handler for the header's right button, built by TabbarFactory.createOverlay; it calls exit
 * on the page with the context captured at build time.
 */
package com.elmetia.core.page;

import android.content.Context;
import android.view.View;

import com.elmetia.ui.BasePage;

final class OverlayRightClickListener implements View.OnClickListener {
    final BasePage page;
    final Context context;

    OverlayRightClickListener(BasePage page, Context context) {
        this.page = page;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        page.exit(context);
    }
}
