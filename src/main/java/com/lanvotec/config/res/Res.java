/*
 * Mirrors the generated resource ids in plain static fields. Callers in this package read them
 * here instead of from the R class.
 */
package com.lanvotec.config.res;

import com.elmetia.resources.R;

/**
 * Ids of the foundation's shared views and sizes: aapt's ids from src/main/res.
 */
public class Res {

    public static class Ids {
        public static final int titleView = R.id.titleView;
        public static final int buttonView = R.id.buttonView;
        public static final int listView = R.id.listView;
        public static final int itemRoot = R.id.itemRoot;
        public static final int textView = R.id.textView;
        public static final int iconView = R.id.iconView;
    }

    /**
     * These are dimension resource ids, not pixel sizes, so they must be resolved through
     * Resources before they are used as lengths.
     */
    public static class Dimens {
        public static final int itemHeight = R.dimen.itemHeight;
        public static final int maxListHeight = R.dimen.maxListHeight;
    }
}
