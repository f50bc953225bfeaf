/*
 * Handles one page of a user's likes list. It turns the returned Paginator into cells and shows or
 * appends them, records the query time for the viewer's own profile, and reports the load back to
 * the page.
 */
package com.elmetia.account.ui2;

import android.content.SharedPreferences;
import android.view.View;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.util.SettingsUtils;
import com.elmetia.core.page.PageUtils;
import com.elmetia.model.Paginator;
import com.elmetia.resources.IdRes;

import java.util.ArrayList;

final class LikesLoadListener implements KTNetRequestListener {
    final UserLikesPage owner;
    final int pageIndex;

    LikesLoadListener(UserLikesPage owner, int pageIndex) {
        this.owner = owner;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onNetRequestComplete(final KTNetRequest request, final boolean succeed, final Object result, final Object error) {
        // Returns before resuming or stopping the refresh once the page is destroyed, so a late
        // reply never reads owner.user.
        if (owner.isDestroyed()) {
            return;
        }
        owner.resume();
        owner.getRefreshView().stopRefresh();
        Paginator r = null;
        if (succeed) {
            r = (Paginator) result;
            final ArrayList users = r.getItems();
            // buildItems runs before the new time is stored below, so the cells receive the time
            // saved by the previous load.
            owner.showList(owner.buildItems(users), pageIndex);

            if (owner.myProfile) {
                SharedPreferences.Editor et = SettingsUtils.getEditor(owner.getHostContext());

                et.putLong("kt_query_user_likes"
                        + owner.user.userId, r.time);
                SettingsUtils.commit(et);
            }

            // Only the first page decides the empty tip: a total of 0 or less shows it, and any
            // other total hides it.
            if (owner.isEmpty(pageIndex)) {
                if (r.getTotal() <= 0) {
                    owner.getContentView().findViewById(IdRes.empty_tip_text)
                            .setVisibility(View.VISIBLE);
                } else {
                    owner.getContentView().findViewById(IdRes.empty_tip_text)
                            .setVisibility(View.GONE);
                }
            }
        } else {
            PageUtils.showError(error);
        }
        // On failure r stays null and the failure flag is true; 8 matches the page size that
        // loadLikes requests.
        owner.onDataLoaded(r, !succeed, 8);
    }
}
