package com.elmetia.tools;

import com.elmetia.core.AppContext;
import com.elmetia.net.handler.NetRequestManager;
import com.elmetia.open.KTError;
import com.elmetia.resources.StringRes;

/**
 * Messages the SDK gives the player.
 */
public class Toaster {

    /** The error of a request that cannot reach the server. */
    public static KTError networkError() {
        return new KTError(NetRequestManager.ERROR_NETWORK,
                AppContext.getContext().getResources().getString(StringRes.network_error));
    }
}
