/*
 * Caches the single label TextView of a text-only row for reuse.
 */
package com.elmetia.feed;

import android.widget.TextView;

class TextHolder
{
    TextView          label;
}
