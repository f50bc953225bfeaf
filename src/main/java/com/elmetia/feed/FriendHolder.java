/*
 * Caches a friend row's avatar, name and clickable container views for rebinding.
 */
package com.elmetia.feed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class FriendHolder
{
    ImageView         avatar;
    TextView         name;

    LinearLayout container;
}
