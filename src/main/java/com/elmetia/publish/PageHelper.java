package com.elmetia.publish;

import android.content.Intent;
import android.text.TextUtils;

import com.elmetia.core.page.PanelRouter;

/**
 * Reads the picture that the game hands to the community through the panel's intent: "ui-path" is
 * a picture file to publish, "ui-pick-image" (boolean) asks to pick one from the gallery at once,
 * and "ui-description" is the text to start with. PublishTopicPage reads them once and resets
 * them, so a later publish page starts empty.
 */
public final class PageHelper {

    public static final String EXTRA_IMAGE_PATH = "ui-path";

    public static final String EXTRA_PICK_IMAGE = "ui-pick-image";

    public static final String EXTRA_DESCRIPTION = "ui-description";

    private PageHelper() {
    }

    public static boolean hasImagePath() {
        Intent intent = PanelRouter.getCurrentIntent();
        return intent != null && !TextUtils.isEmpty(intent.getStringExtra(EXTRA_IMAGE_PATH));
    }

    public static boolean shouldPickImage() {
        Intent intent = PanelRouter.getCurrentIntent();
        return intent != null && intent.getBooleanExtra(EXTRA_PICK_IMAGE, false);
    }

    /**
     * Drops the picture request and its text from the panel's intent.
     */
    public static void reset() {
        Intent intent = PanelRouter.getCurrentIntent();
        if (intent != null) {
            intent.removeExtra(EXTRA_IMAGE_PATH);
            intent.removeExtra(EXTRA_PICK_IMAGE);
            intent.removeExtra(EXTRA_DESCRIPTION);
        }
    }
}
