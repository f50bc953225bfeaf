/*
 * Callbacks fired by TabClickListener and TabbarFactory with a tab index and its content view;
 * onDeselected comes for every tab other than the clicked one.
 */
package com.elmetia.core.page;

import android.view.View;

public abstract interface TabSelectionListener {
    /**
     * 当tab被选中时触发
     */
    public abstract void onSelected(int index, View destView);

    /**
     * 当一个已经选中的tab被再次点击时触发
     */
    public abstract void onReselected(int index, View view);

    /**
     * 当一个tab被取消选中时触发
     */
    public abstract void onDeselected(int index, View view);
}
