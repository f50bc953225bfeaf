/*
 * Handles a click on one tab frame, where tabViews holds the frames and views holds the content
 * views at matching indexes. Clicking the frame that is already selected only reports
 * onReselected. Otherwise every other index is deselected in both arrays, with one onDeselected
 * call each and not just for the previously selected tab. The clicked frame and its content are
 * then selected and reported.
 */
package com.elmetia.core.page;

import android.view.View;

import com.lanvotec.util.KTLog;

final class TabClickListener implements View.OnClickListener {
    final int index;
    final TabSelectionListener listener;
    final View[] views;
    final View[] tabViews;

    TabClickListener(int index, TabSelectionListener listener, View[] views, View[] tabViews) {
        this.index = index;
        this.listener = listener;
        this.views = views;
        this.tabViews = tabViews;
    }

    @Override
    public void onClick(View v) {
        KTLog.v("KTTabbarFactory", "onTabViewClicked;index=" + index);
        boolean selected = v.isSelected();
        if (selected) {
            listener.onReselected(index, views[index]);
        } else {
            // 取消其他项目的选中状态，再选中当前点击的项目
            int j = 0;
            View[] frames = tabViews;
            int len = frames.length;

            for (int i = 0; i < len; i++) {
                View child = frames[i];
                if (j != index) {
                    child.setSelected(false);
                    views[j].setSelected(false);
                    listener.onDeselected(j, views[j]);
                }
                j++;
            }
            v.setSelected(true);
            views[index].setSelected(true);
            listener.onSelected(index, views[index]);
        }
    }
}
