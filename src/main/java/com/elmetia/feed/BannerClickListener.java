/*
 * Attached by CrossPromotionView to the icon; a tap runs openPromotion, the same action as the
 * download button's listener.
 */
package com.elmetia.feed;

import android.view.View;

/** 横幅点击 */
final class BannerClickListener implements View.OnClickListener {
    final CrossPromotionView owner;

    BannerClickListener(CrossPromotionView crossPromotionView) {
        this.owner = crossPromotionView;
    }

    public void onClick(View v) {
        owner.openPromotion();
    }

}
