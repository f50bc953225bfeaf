/*
 * Attached by CrossPromotionView to the download button; a tap runs openPromotion, the same action
 * as tapping the icon.
 */
package com.elmetia.feed;

import android.view.View;

/** 下载点击 */
final class DownloadClickListener implements View.OnClickListener {
    final CrossPromotionView owner;

    DownloadClickListener(CrossPromotionView crossPromotionView) {
        this.owner = crossPromotionView;
    }

    public void onClick(View v) {
        owner.openPromotion();
    }

}
