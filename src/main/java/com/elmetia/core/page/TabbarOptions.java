/*
 * Fields read by TabbarFactory.createOverlay; text or a nonzero iconRes adds an extra button, and
 * the icon wins when both are set.
 */
package com.elmetia.core.page;

import android.view.View;

/** 顶部控制页面参数 */
public class TabbarOptions {
    public String title;
    public String subtitle;
    public boolean showLeftButton;
    public boolean showRightButton;
    public boolean hideHeader;

    public String text;
    public int iconRes;
    public int iconStyle;

    public View.OnClickListener clickListener;
}
