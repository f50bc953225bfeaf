/*
 * One tab: it inflates its view at construction, shows an icon and an optional badge, and reports
 * its state to a Lifecycle listener. Selection is driven by its TabGroup. A click on an unselected
 * item asks the group to select it, and the group calls setSelectedState on every item, which
 * resumes or pauses the listener, then notifyClick, which starts it. release cancels the listener
 * and drops the view and group links.
 */
package com.elmetia.core.page;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.elmetia.core.AppContext;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;

/**
 * Tab组件的一项
 */
public class TabItem implements View.OnClickListener {
    private int iconRes;
    private int itemId;
    private View itemView;
    /**
     * Set by TabGroup.addItem; it is null before that and after release, and clicks then do
     * nothing.
     */
    TabGroup group;
    private Lifecycle listener;
    /**
     * 角标是否显示
     */
    boolean badgeVisible;

    public TabItem(int iconUnselect, final Lifecycle listener) {
        this.iconRes = iconUnselect;
        this.listener = listener;
        // Inflation goes through AppContext, whose context must be an Activity for the cast in
        // ensureView.
        ensureView();
    }

    protected void onSelected() {

    }

    public void setItemId(int id) {
        itemId = id;
        if (itemView != null) {
            itemView.setId(itemId);
        }
    }

    public void setBadgeVisible(boolean show) {
        badgeVisible = show;
        if (itemView != null) {
            // The inflated layout must contain the badge view, otherwise findViewById returns null
            // here.
            int badgeVisible = (show ? View.VISIBLE : View.GONE);
            itemView.findViewById(IdRes.tabBadge).setVisibility(badgeVisible);
        }
    }

    public void notifyClick() {
        if (listener != null) {
            listener.start();
        }
    }

    void setSelectedState(boolean selected) {
        if (selected) {
            // onSelected fires only on the change from unselected to selected, or when there is no
            // view to ask.
            if (itemView == null || !itemView.isSelected()) {
                /** 从未选中变为选中时调用 */
                onSelected();
            }
        }
        /** 是否选中的状态，可以根据UI的变化每次都会指定 */
        if (itemView != null) {
            itemView.setSelected(selected);
        }

        // Unlike onSelected, the listener is resumed or paused on every call, including repeated
        // ones.
        if (listener != null) {
            if (selected) {
                listener.resume();
            } else {
                listener.pause();
            }
        }
    }

    View ensureView() {
        if (itemView == null) {
            final Context activity = AppContext.getContext();
            LayoutInflater layoutInflater = ((Activity) activity).getLayoutInflater();
            itemView = layoutInflater.inflate(LayoutRes.tabItem, null);
            if (iconRes != 0) {
                ImageView icon = (ImageView) itemView.findViewById(IdRes.tabIcon);
                icon.setImageResource(iconRes);
            }
            itemView.setOnClickListener(this);
        }
        return itemView;
    }

    View getView() {
        return itemView;
    }

    public ImageView getIcon() {
        ImageView icon = null;
        if (itemView != null) {
            icon = (ImageView) itemView.findViewById(IdRes.tabIcon);
        }
        return icon;
    }

    public void release() {
        if (itemView != null) {
            itemView.setOnClickListener(null);
            itemView = null;
        }

        if (listener != null) {
            listener.cancel();
            listener = null;
        }
        group = null;
    }

    public boolean isSelected() {
        return itemView.isSelected();
    }

    public int getItemId() {
        return itemId;
    }

    @Override
    public void onClick(View v) {
        // Clicks on an item that is already selected are ignored, so re-selection is not reported.
        if (v == itemView) {
            if (!isSelected()) {
                /**
                 * 未选中时，由所属的组切换到当前的条目
                 */
                if (group != null) {
                    group.selectItem(this);
                }
            }
        }
    }
}
