/*
 * Applies the relation between the logged-in user and the viewed user, as fetched by
 * loadRelationState. On success it stores the state on the page and shows the friend-list button
 * only for state 1, the state in which the relation button offers removal. It then redraws the
 * relation button. A successful reply with no body shows the error instead.
 */
package com.elmetia.account.ui2;

import android.view.View;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.core.page.PageUtils;
import com.elmetia.model.ProfileResponse;
import com.elmetia.resources.IdRes;

final class ProfileInfoListener implements KTNetRequestListener {

    final UserProfilePage page;

    ProfileInfoListener(UserProfilePage page) {
        this.page = page;
    }

    @Override
    public void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object extra) {
        if (success) {
            ProfileResponse relationObject = (ProfileResponse) result;
            if (relationObject != null) {
                page.relationState = relationObject.relationState;
                if (page.relationState == 1) {
                    page.getContentView().findViewById(IdRes.friend_list_button).setVisibility(View.VISIBLE);
                } else {
                    page.getContentView().findViewById(IdRes.friend_list_button).setVisibility(View.GONE);
                }
                page.updateRelationState(page.relationState);
            } else {
                PageUtils.showError(extra);
            }
        }
    }
}
