/*
 * Holds one checkable user row's subviews; countText stays null when CoreConfig.showCount is off.
 */
package com.elmetia.feed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class CheckableItemHolder {
	View rootView;
	ImageView avatar;
	TextView nameText;
	TextView countText;
	TextView detailText;
	ImageView badgeIcon;
	CheckBox checkBox;
}
