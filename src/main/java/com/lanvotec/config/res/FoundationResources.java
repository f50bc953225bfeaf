package com.lanvotec.config.res;

import android.content.Context;
import android.content.res.Resources;

/**
 * Looks up the foundation's resource ids by name in the app's package, since the foundation has
 * no R of its own. An id whose resource the app lacks stays 0.
 */
public class FoundationResources {

    public static class Integers {
        public static int cacheSize;
    }

    public static void init(Context context) {
        Resources res = context.getResources();
        String pkg = context.getPackageName();
        Integers.cacheSize = res.getIdentifier("lanvotec_foundation_cache_size", "integer", pkg);
        Res.Ids.titleView = res.getIdentifier("lanvotec_title_view", "id", pkg);
        Res.Ids.buttonView = res.getIdentifier("lanvotec_button_view", "id", pkg);
        Res.Ids.listView = res.getIdentifier("lanvotec_list_view", "id", pkg);
        Res.Ids.itemRoot = res.getIdentifier("lanvotec_item_root", "id", pkg);
        Res.Ids.textView = res.getIdentifier("lanvotec_text_view", "id", pkg);
        Res.Ids.iconView = res.getIdentifier("lanvotec_icon_view", "id", pkg);
        Res.Dimens.itemHeight = res.getIdentifier("lanvotec_item_height", "dimen", pkg);
        Res.Dimens.maxListHeight = res.getIdentifier("lanvotec_max_list_height", "dimen", pkg);
    }
}
