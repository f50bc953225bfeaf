/*
 * Handles the reply to the request fetchUserInfo sends after suspending a page: it resumes the
 * page, then on success pushes a TipPage titled from the TipInfo result, and on failure passes
 * failedData to PageUtils.showError.
 */
package com.elmetia.core.page;

import android.content.Context;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.core.AppContext;
import com.elmetia.model.TipInfo;
import com.elmetia.ui.BasePage;

final class UserInfoListener implements KTNetRequestListener {
    final BasePage page;
    final Context context;

    UserInfoListener(final BasePage page, final Context context) {
        this.page = page;
        this.context = context;
    }

    @Override
    public void onNetRequestComplete(KTNetRequest req, boolean success, Object data, Object failedData) {
        // A destroyed page is neither resumed nor pushed onto.
        if(page.isDestroyed()) {
            return;
        }
        page.resume();

        if (success) {
            TipInfo info = (TipInfo) data;
            BasePage nextPage = new TipPage(AppContext.getContext(), info.getTitle(), null);
            page.pushPage(context, nextPage);
        } else {
            PageUtils.showError(failedData);
        }
    }
}
