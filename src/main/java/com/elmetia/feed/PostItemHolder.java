/*
 * Keeps the widgets of one topic row, found once when PostItemView inflates it and stored as the
 * view's tag; thumbs are five views built in code.
 */
package com.elmetia.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 话题条目视图，包含了布局里的所有控件
 */
class PostItemHolder {
    ImageView avatar;
    TextView title;
    TextView summary;
    TextView time;
    TextView badge;
    TextView subtitle;
    ViewGroup imageContainer;
    ImageView[] thumbs;
    ImageView firstImage;
    LinearLayout footer;
    View view;
}
