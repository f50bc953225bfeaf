/*
 * Receives the cross-promotion list requested by UserProfilePage.loadContent and passes its items
 * to loadCrossPromotionList. The mode it passes along is the page's item count, captured when the
 * request was made. Replies for a destroyed page are dropped, and a successful reply with a null
 * body shows the error.
 */
package com.elmetia.account.ui2;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.core.page.PageUtils;
import com.elmetia.model.Paginator;

import java.util.ArrayList;

final class FriendListListener implements KTNetRequestListener {

    final UserProfilePage page;
    final int mode;

    FriendListListener(UserProfilePage page, int mode) {
        this.page = page;
        this.mode = mode;
    }

    @Override
    public void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object extra) {
        if (!page.isDestroyed()) {
            if (success) {
                Paginator response = (Paginator) result;
                if (response != null) {
                    ArrayList list = response.getItems();
                    page.loadCrossPromotionList(list, mode);
                } else {
                    PageUtils.showError(extra);
                }
            }
        }
    }

}
