package com.elmetia.core.page;

import android.content.Context;
import android.view.View;

/**
 * The window that shows the panel: it holds the panel's view, dims it while a page is busy and
 * closes when the panel is released.
 */
public interface WindowCallback {

    void setOverlayView(View view);

    void showOverlay();

    void hideOverlay();

    /**
     * Closes the window.
     */
    default void release(Context context) {
        onClose(context);
    }

    /**
     * Called as the window closes.
     */
    default void onClose(Context context) {
    }
}
