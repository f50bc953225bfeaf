/*
 * Dims the drawable of the subclass-chosen ImageView to alpha 128 of 255 while pressed and
 * restores full alpha on release, outside or cancel, redrawing the touched view each time.
 */
package com.elmetia.image;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class TouchEffectListener implements View.OnTouchListener {
    final AbstractImageLoader owner;

    TouchEffectListener(AbstractImageLoader owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView target = owner.findImageView(v);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            target.getDrawable().setAlpha(128);
            v.invalidate();
        } else if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_OUTSIDE
                || action == MotionEvent.ACTION_CANCEL) {
            target.getDrawable().setAlpha(255);
            v.invalidate();
        }
        // Returning false leaves the event unconsumed, so click handling on the view still runs.
        return false;
    }
}
