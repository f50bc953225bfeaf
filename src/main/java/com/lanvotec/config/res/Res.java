package com.lanvotec.config.res;

/**
 * Ids of the foundation's shared views and sizes, set by FoundationResources.init.
 */
public class Res {

    public static class Ids {
        public static int titleView;
        public static int buttonView;
        public static int listView;
        public static int itemRoot;
        public static int textView;
        public static int iconView;
    }

    public static class Dimens {
        public static int itemHeight;
        public static int maxListHeight;
    }
}
