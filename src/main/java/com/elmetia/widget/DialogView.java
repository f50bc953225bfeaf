package com.elmetia.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * A stack of pages shown in one frame: the top page's view is the one visible. Pushing covers the
 * top page, popping destroys it and shows the one below, replacing empties the stack first.
 */
public class DialogView {

    private final Context context;

    private FrameLayout view;

    private final ArrayList<WidgetItem> items = new ArrayList<WidgetItem>();

    /** The page this stack is shown inside, if it is a page's own stack. */
    private WidgetItem owner;

    public DialogView(Context context) {
        this.context = context;
    }

    /**
     * Builds the frame that the pages are shown in.
     */
    public View createView() {
        if (view == null) {
            view = new FrameLayout(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            onInit(context);
        }
        return view;
    }

    protected void onInit(Context context) {
    }

    public View getView() {
        return createView();
    }

    public WidgetItem getOwner() {
        return owner;
    }

    public void setOwner(WidgetItem owner) {
        this.owner = owner;
    }

    public WidgetItem getTopItem() {
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    /**
     * The page shown.
     */
    public WidgetItem getContent() {
        return getTopItem();
    }

    public int getItemCount() {
        return items.size();
    }

    public void pushItem(Context context, WidgetItem item, Animation in, Animation out) {
        WidgetItem top = getTopItem();
        if (top != null) {
            top.getContentView().setVisibility(View.GONE);
            top.onStop(context);
        }
        items.add(item);
        item.setDialogView(this);
        View v = item.create();
        createView();
        if (v.getParent() == null) {
            view.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (in != null) {
            v.startAnimation(in);
        }
        item.onResume(context);
    }

    /**
     * Empties the stack and shows item alone.
     */
    public void replaceItem(Context context, WidgetItem item, Animation in, Animation out) {
        release(context);
        pushItem(context, item, in, out);
    }

    /**
     * Shows item in place of every page the stack holds.
     */
    public void show(Context context, WidgetItem item, Animation in, Animation out) {
        replaceItem(context, item, in, out);
    }

    /**
     * Back: the top page decides whether it leaves.
     */
    public void popItem(Context context) {
        WidgetItem top = getTopItem();
        if (top != null) {
            top.onStart(context);
        }
    }

    public void popItem(Context context, Animation in, Animation out) {
        WidgetItem top = getTopItem();
        if (top == null) {
            return;
        }
        removeItem(context, top);
        WidgetItem below = getTopItem();
        if (below != null) {
            View v = below.getContentView();
            v.setVisibility(View.VISIBLE);
            if (in != null) {
                v.startAnimation(in);
            }
            below.onResume(context);
        }
    }

    /**
     * Destroys item and takes it off the stack, wherever it stands.
     */
    public void removeItem(Context context, WidgetItem item) {
        if (!items.remove(item)) {
            return;
        }
        if (!item.isPaused()) {
            item.onStop(context);
        }
        item.onDestroy(context);
        View v = item.getContentView();
        if (view != null) {
            view.removeView(v);
        }
    }

    /**
     * Destroys every page, the top one first.
     */
    public void release(Context context) {
        while (!items.isEmpty()) {
            removeItem(context, getTopItem());
        }
    }

    /**
     * Closes what this stack shows: every page is destroyed.
     */
    public void dismiss(Context context) {
        release(context);
    }
}
