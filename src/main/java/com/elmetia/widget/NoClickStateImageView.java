package com.elmetia.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * An image in a list row that does not take on the row's pressed look when the row is pressed.
 */
public class NoClickStateImageView extends ImageView {

    public NoClickStateImageView(Context context) {
        super(context);
    }

    @Override
    public void setPressed(boolean pressed) {
        // The row passes its press down to its children; that press is not shown here.
        if (pressed && getParent() instanceof View && ((View) getParent()).isPressed()) {
            return;
        }
        super.setPressed(pressed);
    }
}
