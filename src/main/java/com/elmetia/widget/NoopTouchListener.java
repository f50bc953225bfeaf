package com.elmetia.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that takes no touch: the view's own click and press handling go on as usual.
 */
public class NoopTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
