/*
 * Click handler for the header's left button, built by TabbarFactory.createOverlay; it calls enter
 * on the page with the context captured at build time.
 */
package com.elmetia.core.page;

import android.content.Context;
import android.view.View;

import com.elmetia.ui.BasePage;

final class OverlayLeftClickListener implements View.OnClickListener {

    final BasePage page;
    final Context context;

    OverlayLeftClickListener(BasePage page, Context context) {
        this.page = page;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        page.enter(context);
    }

}
