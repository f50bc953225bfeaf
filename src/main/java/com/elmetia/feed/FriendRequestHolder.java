/*
 * Holds the avatar, the two name labels and the action button of one request row.
 */
package com.elmetia.feed;

import android.widget.ImageView;
import android.widget.TextView;

class FriendRequestHolder {
	ImageView avatar;
	TextView nameText;
	TextView nicknameText;
	TextView actionButton;
}
