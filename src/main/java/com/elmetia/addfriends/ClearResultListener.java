/*
 * Finishes the clear-all request, reaching the page through the listener chain. Loading is hidden
 * in every case. Success resets the stored pending-request count to zero and calls switchPage on
 * the page; failure shows the error's description as a toast.
 */
package com.elmetia.addfriends;

import android.content.Context;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.core.AppContext;
import com.elmetia.open.KTError;
import com.elmetia.tools.Toaster;
import com.elmetia.tools.Tools;

final class ClearResultListener implements KTNetRequestListener {
    final ClearConfirmListener outer;

    ClearResultListener(ClearConfirmListener a) {
        outer = a;
    }

    @Override
    public void onNetRequestComplete(KTNetRequest request, boolean success, Object userInfo, Object error) {
        outer.outer.outer.hideLoading();
        if (success) {
            Context context = AppContext.getContext();
            Tools.setRequestCount(context, 0);
            outer.outer.outer.switchPage(context, null, null);
        } else {
            KTError err = (KTError) error;
            Toaster.show(err.description);
        }

    }
}
