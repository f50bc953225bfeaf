/*
 * Caches one row's subviews so a recycled row skips repeated lookups.
 */
package com.elmetia.feed;

import android.view.View;
import android.widget.TextView;

class ApplyItemHolder {
	View rootView;
	TextView title;
	TextView subtitle;
	TextView statusText;
	View actionButton;
}
