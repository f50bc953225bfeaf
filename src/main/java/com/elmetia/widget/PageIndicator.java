/*
 * Shows a row of page dots. setCount and setSpacing rebuild the dots, while a change of drawable
 * or current page only sets the dots' images again.
 */
package com.elmetia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * One dot per page in a row: the current page's dot shows the selected drawable, the others the
 * normal one.
 */
public class PageIndicator extends LinearLayout {

    private int count;

    private int current;

    private int spacing;

    private int selectedDrawable;

    private int normalDrawable;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setCount(int count) {
        this.count = count;
        // Example: current 4 with a new count of 3 goes back to 0.
        if (current >= count) {
            current = 0;
        }
        rebuild();
    }

    /**
     * The gap between two dots, in pixels.
     */
    public void setSpacing(int spacing) {
        this.spacing = spacing;
        rebuild();
    }

    public void setSelectedDrawable(int resId) {
        selectedDrawable = resId;
        updateDots();
    }

    public void setNormalDrawable(int resId) {
        normalDrawable = resId;
        updateDots();
    }

    /**
     * The value is not checked; a page outside 0 to count-1 leaves every dot with the normal
     * drawable.
     */
    public void setCurrent(int page) {
        current = page;
        updateDots();
    }

    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            // As wide as the row's height allows.
            dot.setAdjustViewBounds(true);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // The margin goes only before the second and later dots, so spacing separates the dots
            // without padding the ends.
            if (i > 0) {
                lp.leftMargin = spacing;
            }
            addView(dot, lp);
        }
        updateDots();
    }

    private void updateDots() {
        for (int i = 0; i < getChildCount(); i++) {
            int res = i == current ? selectedDrawable : normalDrawable;
            ImageView dot = (ImageView) getChildAt(i);
            // A resource id of 0 means none has been set, so the dot is cleared instead of loaded.
            if (res != 0) {
                dot.setImageResource(res);
            } else {
                dot.setImageDrawable(null);
            }
        }
    }
}
