package com.elmetia.widget;

import android.content.Context;
import android.view.View;

/**
 * One page of a DialogView's stack. The stack builds the root view once (createRootView, then
 * onViewCreated and onViewReady), resumes the page while it is on top and stops it when another
 * page covers it, asks the top page to go back with onStart, and destroys a page when it leaves
 * the stack.
 */
public abstract class WidgetItem {

    private final Context context;

    private View contentView;

    private DialogView dialogView;

    private boolean paused = true;

    private boolean destroyed;

    public WidgetItem(Context context) {
        this.context = context;
    }

    protected abstract View createRootView(Context context);

    /**
     * Called once the root view exists, before onViewReady.
     */
    protected void onViewCreated(Context context, View root) {
    }

    /**
     * Called once the root view exists, for the page to fill it.
     */
    protected void onViewReady(Context context, View root) {
    }

    /**
     * Called when the page is pulled to refresh.
     */
    public void onLoad() {
    }

    /**
     * Back was pressed while this page is on top; the page decides whether it leaves.
     */
    public void onStart(Context context) {
    }

    public void onResume(Context context) {
        paused = false;
    }

    public void onStop(Context context) {
        paused = true;
    }

    public void onDestroy(Context context) {
        destroyed = true;
    }

    /**
     * Shows the page as busy: the overlay covers the panel until hideLoading.
     */
    public void showLoading() {
        suspend();
    }

    public void hideLoading() {
        resume();
    }

    /**
     * Puts the busy overlay over the panel.
     */
    public void suspend() {
    }

    /**
     * Takes the busy overlay away.
     */
    public void resume() {
    }

    /**
     * Builds the root view once; the stack calls it when the page is first shown.
     */
    View create() {
        if (contentView == null) {
            View root = createRootView(context);
            contentView = root;
            onViewCreated(context, root);
            onViewReady(context, root);
        }
        return contentView;
    }

    /**
     * The root view, or null while it is being built.
     */
    public View getContentView() {
        return contentView;
    }

    public DialogView getDialogView() {
        return dialogView;
    }

    void setDialogView(DialogView dialogView) {
        this.dialogView = dialogView;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isPaused() {
        return paused;
    }
}
