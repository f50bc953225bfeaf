package com.elmetia.friend;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.core.UrlBuilder;
import com.elmetia.model.ApiResult;
import com.elmetia.model.Paginator;
import com.elmetia.model.User;
import com.elmetia.net.handler.NetRequestManager;

/**
 * Friend requests of the current user. Each one sends at once and returns the id from
 * NetRequestManager.sendRequest.
 */
public class ContactApi {

    /**
     * The current user's friends; the result is a Paginator of User under "users".
     */
    public static int requestFriends(KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("friend/list"), true, listener);
        request.setSuccessObject(new Paginator("users", User.class));
        return NetRequestManager.sendRequest(request);
    }

    /**
     * Adds the users whose ids are listed, comma separated, as friends; the result is an
     * ApiResult whose code is how many were added.
     */
    public static int requestAddFriends(String userIds, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("friend/add"), true, listener);
        request.addParameter("user_ids", userIds);
        request.setHttpMethod(1);
        request.setSuccessObject(new ApiResult());
        return NetRequestManager.sendRequest(request);
    }
}
