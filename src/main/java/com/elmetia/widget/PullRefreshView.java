package com.elmetia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Holds one list. Pulling the list down from its top further than the indicator's height and
 * letting go starts a refresh: the list stays lowered under a spinning indicator and the listener's
 * onLoad() runs, until stopRefresh().
 */
public class PullRefreshView extends FrameLayout {

    public interface OnRefreshListener {
        /**
         * The user asked for fresh content.
         */
        void onLoad();
    }

    private OnRefreshListener listener;

    private ProgressBar indicator;

    private final int touchSlop;

    /**
     * The pull, in pixels, that starts a refresh; also how far the list stays lowered meanwhile.
     */
    private final int refreshHeight;

    private boolean refreshing;

    private boolean pulling;

    private float downY;

    public PullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the list, so it draws over it.
        indicator = new ProgressBar(getContext());
        indicator.setVisibility(View.GONE);
        addView(indicator, new LayoutParams(refreshHeight, refreshHeight, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the refreshing state and asks the listener for fresh content. Does nothing while a
     * refresh runs.
     */
    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        moveList(refreshHeight);
        if (indicator != null) {
            indicator.setVisibility(View.VISIBLE);
        }
        if (listener != null) {
            listener.onLoad();
        }
    }

    /**
     * Ends the refreshing state: the indicator hides and the list goes back up.
     */
    public void stopRefresh() {
        refreshing = false;
        pulling = false;
        if (indicator != null) {
            indicator.setVisibility(View.GONE);
        }
        moveList(0);
    }

    private View getList() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void moveList(float offset) {
        View list = getList();
        if (list != null && list != indicator) {
            list.setTranslationY(offset);
        }
    }

    private boolean isListAtTop() {
        View list = getList();
        return list == null || !list.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = ev.getY();
            pulling = false;
            break;
        case MotionEvent.ACTION_MOVE:
            if (!refreshing && ev.getY() - downY > touchSlop && isListAtTop()) {
                pulling = true;
            }
            break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        float pull = Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            moveList(Math.min(pull, refreshHeight * 2));
            break;
        case MotionEvent.ACTION_UP:
            pulling = false;
            if (pull >= refreshHeight) {
                startRefresh();
            } else {
                moveList(0);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            pulling = false;
            moveList(0);
            break;
        }
        return true;
    }
}
