/*
 * Handles the recommendation reply for RecommendFriendsFragment. It returns at once if the page is
 * destroyed, so no view is touched after teardown. Otherwise loading is hidden, and the items of a
 * non-null paginator become checkable rows bound at page 0. A null paginator leaves the list
 * untouched, and a failure shows the error.
 */
package com.elmetia.addfriends;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.core.page.PageUtils;
import com.elmetia.model.Paginator;

import java.util.ArrayList;

final class RecommendListListener implements KTNetRequestListener {
    final RecommendFriendsFragment outer;

    RecommendListListener(RecommendFriendsFragment a) {
        outer = a;
    }

    @Override
    public void onNetRequestComplete(KTNetRequest request, boolean success, Object userInfo, Object error) {
        if (outer.isDestroyed()) {
            return;
        }
        outer.hideLoading();
        if (success) {
            Paginator page = (Paginator) userInfo;
            if (page != null) {
                ArrayList list = page.getItems();
                ArrayList cardItems = RecommendFriendsFragment.callConvertToItems(outer, list);
                RecommendFriendsFragment.callBindAdapter(outer, cardItems, 0);
            }
        } else {
            PageUtils.showError(error);
        }
    }
}
