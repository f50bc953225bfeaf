package com.elmetia.account.api;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.core.UrlBuilder;
import com.elmetia.model.User;
import com.elmetia.net.handler.NetRequestManager;

/**
 * Account requests. Each one sends at once and returns the id from NetRequestManager.sendRequest.
 */
public class AccountApi {

    /**
     * A user's public profile; the result is a User.
     */
    public static int getUserProfile(String userId, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("user/info"), false, listener);
        request.addParameter("user_id", userId);
        request.setSuccessObject(new User());
        return NetRequestManager.sendRequest(request);
    }

    /**
     * Changes the current user's nickname to user.nickname; the result is the updated User.
     */
    public static int updateUser(User user, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("user/update"), true, listener);
        request.addParameter("nickname", user.nickname);
        request.setHttpMethod(1);
        request.setSuccessObject(new User());
        return NetRequestManager.sendRequest(request);
    }
}
