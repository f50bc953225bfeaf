/*
 * Handles taps on the page's horizontal cross-promotion list. It reads the tapped PhotoCell from
 * the list's adapter, takes the AvatarData that cell wraps and, if it has a URL, logs an analytics
 * event and then opens that URL. A null cell, null data or null URL turns the tap into a no-op.
 */
package com.elmetia.account.ui2;

import android.view.View;
import android.widget.AdapterView;

import com.elmetia.analytics.Analytics;
import com.elmetia.core.AppContext;
import com.elmetia.feed.PhotoCell;
import com.elmetia.model.AvatarData;
import com.elmetia.tools.Toaster;

import java.util.HashMap;

final class CrossPromotionItemClickListener implements AdapterView.OnItemClickListener {

    final UserProfilePage page;

    CrossPromotionItemClickListener(UserProfilePage page) {
        this.page = page;
    }


    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        PhotoCell photoCell = (PhotoCell) page.horizontalList.getAdapter().getItem(position);
        if (photoCell != null) {
            AvatarData userProfileModel = (AvatarData) photoCell.getData();
            if(userProfileModel != null) {
                String url = userProfileModel.getUrl();
                if (url != null) {
                    HashMap<String, String> eventExt = new HashMap<String, String>();
                    // The event's from value is self on the own profile and others on anyone
                    // else's.
                    if (page.isMyProfile) {
                        eventExt.put("from", "self");
                    } else {
                        eventExt.put("from", "others");
                    }
                    Analytics.onEvent(AppContext.getContext(),
                            "elmetia_cross_promotion_profile",
                            eventExt);
                    Toaster.openUrl(url);
                }
            }
        }
    }
}
