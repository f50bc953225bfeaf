package com.elmetia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image that follows a finger dragging it and fades as it goes. Let go far enough away (a
 * quarter of its height), it reports a dismiss; nearer, it goes back into place.
 */
public class YoMoveImage extends ImageView {

    public interface OnMoveListener {
        /**
         * The image was dragged away.
         */
        void onDismiss();

        /**
         * The image moved; alpha runs from 1 in place down to 0 half its height away.
         */
        void onSlide(float alpha);
    }

    private OnMoveListener moveListener;

    private float downX;

    private float downY;

    public YoMoveImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMoveListener(OnMoveListener listener) {
        moveListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getRawX();
            downY = event.getRawY();
            return true;
        case MotionEvent.ACTION_MOVE: {
            float dx = event.getRawX() - downX;
            float dy = event.getRawY() - downY;
            setTranslationX(dx);
            setTranslationY(dy);
            float alpha = alphaAt(dx, dy);
            setAlpha(alpha);
            if (moveListener != null) {
                moveListener.onSlide(alpha);
            }
            return true;
        }
        case MotionEvent.ACTION_UP: {
            float dx = event.getRawX() - downX;
            float dy = event.getRawY() - downY;
            if (Math.hypot(dx, dy) > getHeight() / 4f) {
                if (moveListener != null) {
                    moveListener.onDismiss();
                }
            } else {
                putBack();
            }
            return true;
        }
        case MotionEvent.ACTION_CANCEL:
            putBack();
            return true;
        }
        return super.onTouchEvent(event);
    }

    private float alphaAt(float dx, float dy) {
        float half = getHeight() / 2f;
        if (half <= 0) {
            return 1f;
        }
        return Math.max(0f, 1f - (float) Math.hypot(dx, dy) / half);
    }

    private void putBack() {
        setTranslationX(0);
        setTranslationY(0);
        setAlpha(1f);
        if (moveListener != null) {
            moveListener.onSlide(1f);
        }
    }
}
