/*
 * Caches the avatar, name, subtitle and two button views of one row so rebinding skips view
 * lookups.
 */
package com.elmetia.feed;

import android.widget.ImageView;
import android.widget.TextView;

class CardHolder
{
    ImageView       avatar;
    TextView        name;
    TextView        subtitle;
    TextView        deleteButton;
    TextView        moreButton;
}
