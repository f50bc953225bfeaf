package com.lanvotec.plugin;

import android.content.Context;

/**
 * A plugin the SDK can run actions on (an SNS or analytics adapter).
 */
public interface KTPlugin {

    String getName(Context context);
}
