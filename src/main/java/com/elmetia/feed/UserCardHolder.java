/*
 * Holds the widgets of one inflated reply row and is stored as the row view's tag, so UserCardView
 * can rebind a recycled view; thumbs are five views built in code.
 */
package com.elmetia.feed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

class UserCardHolder {
    ImageView avatar;
    ImageView editButton;
    ImageView deleteButton;
    TextView content;
    TextView time;
    TextView name;
    ViewGroup imageContainer;
    ImageView[] thumbs;
    ImageView firstImage;
    ImageView likeButton;
    TextView likeCount;
    TextView replyCount;
    TextView statusLabel;
}
