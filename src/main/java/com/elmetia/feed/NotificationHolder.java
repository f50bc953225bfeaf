/*
 * Caches every view of a notification row, including code-built thumbnails, and links back to its
 * owning NotificationItem.
 */
package com.elmetia.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class NotificationHolder
{
    /**
     * The inflated row itself, which receives the row-wide click and touch listeners.
     */
    View          root;

    TextView      name;
    TextView      time;
    TextView      counts;
    ImageView      avatar;
    TextView      content;
    ViewGroup     imageContainer;
    ImageView[]   thumbs;
    ImageView     photo;
    LinearLayout  footer;
    TextView      label;
    TextView      actionText;

    final NotificationItem owner;

    NotificationHolder(NotificationItem owner)
    {
        this.owner = owner;
    }
}
