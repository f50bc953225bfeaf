package com.elmetia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A Gallery whose fling speed is scaled by a factor. A factor below zero makes each fling move by
 * exactly one item, as pages turn.
 */
public class YoGallery extends Gallery {

    private float scrollFactor = 1.0F;

    public YoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollFactor(float factor) {
        scrollFactor = factor;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (scrollFactor < 0) {
            int key = velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
            onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
            return true;
        }
        return super.onFling(e1, e2, velocityX * scrollFactor, velocityY);
    }
}
