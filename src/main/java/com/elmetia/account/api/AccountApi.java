package com.elmetia.account.api;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.core.UrlBuilder;
import com.elmetia.model.ApiResult;
import com.elmetia.model.Paginator;
import com.elmetia.model.TipInfo;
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

    /**
     * Has the server text a verification code to a phone number.
     *
     * @param dialCode    the country's dial code, e.g. "33"
     * @param accountType what the code is for: 0 logging in or registering by phone, 1 binding the
     *                    phone to the current user, 2 resetting the password
     */
    public static int requestVerifyCode(String dialCode, String number, int accountType, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("user/verifycode/send"), true, listener);
        request.addParameter("phone_regioncode", dialCode);
        request.addParameter("phone_number", number);
        request.addParameter("type", accountType);
        request.setHttpMethod(1);
        request.setSuccessObject(new ApiResult());
        return NetRequestManager.sendRequest(request);
    }

    /**
     * Sets a new password for the account of this phone number, with a code sent for type 2.
     */
    public static int resetPassword(String dialCode, String number, String password, String code,
            KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("user/password/reset"), false, listener);
        request.addParameter("phone_regioncode", dialCode);
        request.addParameter("phone_number", number);
        request.addParameter("password", password);
        request.addParameter("code", code);
        request.setHttpMethod(1);
        request.setSuccessObject(new ApiResult());
        return NetRequestManager.sendRequest(request);
    }

    /**
     * Has the server mail a registration link to this address.
     */
    public static int sendRegisterEmail(String email, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("user/register/email"), false, listener);
        request.addParameter("email", email);
        request.setHttpMethod(1);
        request.setSuccessObject(new ApiResult());
        return NetRequestManager.sendRequest(request);
    }

    /**
     * Changes the current user's nickname (when not empty), gender and picture; the result is the
     * updated User.
     *
     * @param extra  the profile's extra text, sent when not null
     * @param avatar a JPEG that becomes the user's picture, or null to keep user.headUrl (sent
     *               when not empty)
     */
    public static int updateProfile(User user, String extra, byte[] avatar, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("user/profile/update"), true, listener);
        if (user.nickname != null && user.nickname.length() > 0) {
            request.addParameter("nickname", user.nickname);
        }
        request.addParameter("gender", user.gender);
        if (user.headUrl != null && user.headUrl.length() > 0) {
            request.addParameter("head_url", user.headUrl);
        }
        request.addParameter("extra", extra);
        if (avatar != null) {
            request.addFile("avatar", avatar);
        }
        request.setHttpMethod(1);
        request.setSuccessObject(new User());
        return NetRequestManager.sendRequest(request);
    }

    /**
     * Binds user.email (when not empty) to the current user and sets its password when password
     * is not null; the result is the updated User.
     *
     * @param oldPassword the password the account has, needed to replace it; null when it has none
     */
    public static int updateAccount(User user, String password, String oldPassword, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("user/account/update"), true, listener);
        if (user.email != null && user.email.length() > 0) {
            request.addParameter("email", user.email);
        }
        request.addParameter("password", password);
        request.addParameter("old_password", oldPassword);
        request.setHttpMethod(1);
        request.setSuccessObject(new User());
        return NetRequestManager.sendRequest(request);
    }

    /**
     * Replaces the current user's password.
     */
    public static int changePassword(String oldPassword, String newPassword, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("user/password/change"), true, listener);
        request.addParameter("old_password", oldPassword);
        request.addParameter("password", newPassword);
        request.setHttpMethod(1);
        request.setSuccessObject(new ApiResult());
        return NetRequestManager.sendRequest(request);
    }

    /**
     * Binds a phone number to the current user with a code sent for type 1, setting the password
     * too when it is not null; the result is the updated User.
     */
    public static int bindPhone(String dialCode, String number, String password, String verifyCode,
            KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("user/phone/bind"), true, listener);
        request.addParameter("phone_regioncode", dialCode);
        request.addParameter("phone_number", number);
        request.addParameter("password", password);
        request.addParameter("code", verifyCode);
        request.setHttpMethod(1);
        request.setSuccessObject(new User());
        return NetRequestManager.sendRequest(request);
    }

    /**
     * One page of the users who liked the user's topics and replies, latest first; the result is
     * a Paginator of User under "users", each with the time of its last like.
     */
    public static int getUserLikes(String userId, String lastId, int pageIndex, int pageSize,
            KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("user/likes/list"), true, listener);
        request.addParameter("user_id", userId);
        request.addParameter("last_id", lastId);
        request.addParameter("pageindex", pageIndex);
        request.addParameter("pagesize", pageSize);
        request.setSuccessObject(new Paginator("users", User.class));
        return NetRequestManager.sendRequest(request);
    }

    /**
     * The terms the player agrees to; the result is a TipInfo whose title holds the text.
     */
    public static int requestUserInfo(KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("user/agreement"), false, listener);
        request.setSuccessObject(new TipInfo());
        return NetRequestManager.sendRequest(request);
    }
}
