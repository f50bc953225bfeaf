/*
 * Handles the title-bar click on the requests page by asking for confirmation before clearing. The
 * dialog's confirm button goes to ClearConfirmListener, which holds this listener to reach the
 * page.
 */
package com.elmetia.addfriends;

import android.content.Context;
import android.view.View;

import com.elmetia.ui2.DialogHelper;
import com.elmetia.resources.StringRes;

final class ClearClickListener implements View.OnClickListener {
    final FriendRequestsFragment outer;

    ClearClickListener(FriendRequestsFragment a) {
        outer = a;
    }

    @Override
    public void onClick(View v) {
        Context context = outer.getHostContext();
        String msg = context.getString(StringRes.clear_requests_confirm);
        DialogHelper.showMessageDialog(context, msg, StringRes.confirm, StringRes.cancel,
                new ClearConfirmListener(this), true);
    }
}
