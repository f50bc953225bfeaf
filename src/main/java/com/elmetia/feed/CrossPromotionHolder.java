package com.elmetia.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 交叉推广条目视图，包含了布局里的所有控件
 */
class CrossPromotionHolder {
    /** 顶部文本 */
    TextView title;
    /** 下部文本 */
    TextView subtitle;
    /** 下载按钮 */
    ImageView downloadButton;
    /** 顶部图标 */
    ImageView icon;
    /** 图片容器 */
    LinearLayout thumbContainer;
    /** 小图 */
    ImageView[] thumbs;
    /** 所在View*/
    View view;
}
