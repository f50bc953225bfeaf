/*
 * Lays an adapter's items out in one horizontal row and scrolls them by touch. Adapter changes,
 * setAdapter and setSelection only flag work and request a layout; onLayout then rebuilds the
 * child views if needed, measures each one, applies any pending selection, clamps the scroll
 * offset and places the children edge to edge. A drag moves the existing children through scrollTo
 * without a new layout, and a touch that never became a drag is turned into an item click. The
 * static scrollEnabled flag is shared by every instance.
 */
package com.elmetia.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Shows its adapter's views side by side in one row, each as tall as the row, and scrolls them
 * sideways with a drag. A tap on an item that does not take the tap itself reports an item click.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /**
     * Off, a drag does not scroll the lists. A cell turns it off when it takes a tap, for the rest
     * of that touch; the next touch turns it on again.
     */
    private static boolean scrollEnabled = true;

    /**
     * The flag is static, so this affects every HorizontalListView; each ACTION_DOWN, in either
     * touch method, sets it back to true.
     */
    public static void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    private ListAdapter adapter;

    /**
     * Both callbacks only mark the data as stale; the views are rebuilt in the next onLayout, not
     * here.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            dataChanged = true;
            requestLayout();
        }
    };

    private boolean dataChanged;

    /**
     * The position that setSelection asked to bring first, or -1.
     */
    private int pendingSelection = -1;

    /**
     * How far the row is scrolled, in pixels from its start.
     */
    private int scrollOffset;

    /**
     * The width of all items together.
     */
    private int contentWidth;

    private final int touchSlop;

    private float downX;

    private float lastX;

    private boolean dragging;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // The old adapter's children are dropped, so fillViews has no views to reuse, and the row
        // starts again at offset 0.
        removeAllViewsInLayout();
        scrollOffset = 0;
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Scrolls the row so that the item at position comes first, as far as the row allows, at the
     * next layout.
     */
    @Override
    public void setSelection(int position) {
        pendingSelection = position;
        requestLayout();
    }

    /**
     * Builds one view per item, giving each the view that showed the same position before.
     */
    private void fillViews() {
        // Children are saved before removal so position i can reuse old child i as its
        // convertView. Example: 5 old children and a count of 3 give positions 0 to 2 the old
        // views 0 to 2, and old views 3 and 4 are discarded.
        dataChanged = false;
        int count = adapter == null ? 0 : adapter.getCount();
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViewsInLayout();
        for (int i = 0; i < count; i++) {
            View convert = i < old.length ? old[i] : null;
            View child = adapter.getView(i, convert, this);
            LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                // An item without layout params fits its content in width and fills the row's
                // height.
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, lp, true);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (dataChanged) {
            fillViews();
        }
        int width = right - left - getPaddingLeft() - getPaddingRight();
        int height = bottom - top - getPaddingTop() - getPaddingBottom();
        // The exact inner height makes every item as tall as the row.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY);
        contentWidth = 0;
        int selectionOffset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int childWidthSpec;
            // Only a positive fixed width is used exactly; MATCH_PARENT, WRAP_CONTENT and 0 are
            // measured at most as wide as the inner row.
            if (lp.width > 0) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            } else {
                childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.AT_MOST);
            }
            child.measure(childWidthSpec, childHeightSpec);
            // selectionOffset is the total width of the items before the selected one. Example:
            // widths 100, 120 and 80 with pendingSelection 2 give 220.
            if (i == pendingSelection) {
                selectionOffset = contentWidth;
            }
            contentWidth += child.getMeasuredWidth();
        }
        // An out-of-range selection leaves the current offset as it is; the request is cleared
        // either way.
        if (pendingSelection >= 0 && pendingSelection < getChildCount()) {
            scrollOffset = selectionOffset;
        }
        pendingSelection = -1;
        // Clamping keeps the end of the content from scrolling past the right edge. Example:
        // contentWidth 300 and inner width 200 give a maxScroll of 100, so an offset of 220
        // becomes 100.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll()));
        int x = getPaddingLeft() - scrollOffset;
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w;
        }
    }

    private int maxScroll() {
        // This is 0 when all the items fit, which disables scrolling.
        return Math.max(0, contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    /**
     * Children are shifted in place instead of laid out again. Example: going from offset 30 to 50
     * gives a delta of -20, so every child moves 20 px to the left.
     */
    private void scrollTo(int offset) {
        int target = Math.max(0, Math.min(offset, maxScroll()));
        int delta = scrollOffset - target;
        if (delta != 0) {
            scrollOffset = target;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).offsetLeftAndRight(delta);
            }
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the rest of the gesture from the child that was touched. This
        // happens only once the horizontal travel from downX exceeds the touch slop, and the
        // parent is then asked not to intercept.
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            scrollEnabled = true;
            downX = ev.getX();
            lastX = downX;
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            if (scrollEnabled && Math.abs(ev.getX() - downX) > touchSlop) {
                dragging = true;
                // Scrolling starts from the point where the drag was recognized, not from downX,
                // so the row does not jump by the slop distance.
                lastX = ev.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            scrollEnabled = true;
            downX = ev.getX();
            lastX = downX;
            dragging = false;
            // Claiming the down delivers the rest of the gesture here when no child took the
            // touch.
            return true;
        case MotionEvent.ACTION_MOVE:
            if (!dragging && scrollEnabled && Math.abs(ev.getX() - downX) > touchSlop) {
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (dragging && scrollEnabled) {
                // Moving the finger left makes lastX - x positive, so the offset grows and the
                // items move left.
                scrollTo(scrollOffset + (int) (lastX - ev.getX()));
            }
            lastX = ev.getX();
            return true;
        case MotionEvent.ACTION_UP:
            // A gesture that never passed the slop counts as a tap at the point where it was
            // released.
            if (!dragging) {
                performClickAt((int) ev.getX(), (int) ev.getY());
            }
            dragging = false;
            return true;
        case MotionEvent.ACTION_CANCEL:
            dragging = false;
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void performClickAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child bounds are already shifted by the scroll, so they compare directly with touch
            // coordinates. Because fillViews adds one child per position in order, child index i
            // is also the adapter position. A touch on padding hits no child and does nothing.
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                performItemClick(child, i, adapter.getItemId(i));
                return;
            }
        }
    }
}
