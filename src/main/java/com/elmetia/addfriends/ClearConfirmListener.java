/*
 * Runs when the clear-requests dialog is confirmed. It stops if the login check fails. Otherwise
 * it shows loading, starts the clear call with ClearResultListener and registers the returned id
 * as a pending tag on the page.
 */
package com.elmetia.addfriends;

import android.content.DialogInterface;

import com.elmetia.core.page.PageUtils;
import com.elmetia.friend.ContactApi;

final class ClearConfirmListener implements DialogInterface.OnClickListener {
    final ClearClickListener outer;

    ClearConfirmListener(ClearClickListener a) {
        outer = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean login = PageUtils.checkLogin(outer.outer);
        if (!login) {
            return;
        }
        outer.outer.showLoading();
        int requestId = ContactApi.clearFriendRequests(new ClearResultListener(this));
        outer.outer.addPendingTag(requestId);
    }
}
