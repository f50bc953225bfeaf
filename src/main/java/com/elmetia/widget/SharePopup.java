/*
 * Builds the share bar as a popup window. create passes the size and content to the private
 * constructor. The constructor asks the SNS plugin registry which networks support posting a
 * status in the device's region, and makes each one a tappable text entry in a single horizontal
 * row. The popup keeps no state beyond its view. The content object is captured by each entry's
 * click listener and read only when that entry is tapped.
 */
package com.elmetia.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmetia.core.SystemInfo;
import com.elmetia.share.ShareContent;
import com.elmetia.share.SnsShareUtils;
import com.lanvotec.plugin.KTPlugin;
import com.lanvotec.plugin.sns.KTSNS;

import java.util.ArrayList;

/**
 * A bar with one entry per SNS network that can post in the device's region; a tap on one closes
 * the bar and shares the content there.
 */
public class SharePopup extends PopupWindow {

    public static SharePopup create(Context context, int width, int height, ShareContent content) {
        return new SharePopup(context, width, height, content);
    }

    private SharePopup(Context context, int width, int height, final ShareContent content) {
        super(width, height);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(Color.WHITE);
        // Region 0 selects the "China" plugin set, and any other value selects "International".
        boolean isChina = SystemInfo.getRegion() == 0;
        ArrayList plugins = KTSNS.pluginsWithActionSupported(context, "postStatus", isChina ? "China" : "International");
        // A null list leaves the bar empty, and the popup is still built and can be shown.
        if (plugins != null) {
            for (Object plugin : plugins) {
                final String sns = ((KTPlugin) plugin).getName(context);
                TextView entry = new TextView(context);
                entry.setText(KTSNS.localizedName(context, sns, null));
                entry.setTextColor(Color.BLACK);
                entry.setGravity(Gravity.CENTER);
                entry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        // The network name is passed as both of the first two arguments, and the
                        // image URL is taken from the content at tap time.
                        SnsShareUtils.share(sns, sns, content.imageUrl, content);
                    }
                });
                // Width 0 with weight 1 splits the bar's width evenly, so three networks get a
                // third each.
                bar.addView(entry, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
        }
        setContentView(bar);
        setFocusable(true);
        setOutsideTouchable(true);
        // Giving the outside-touchable popup a background drawable lets a tap outside close it.
        // Because the drawable is transparent, the white bar stays the only visible surface.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
