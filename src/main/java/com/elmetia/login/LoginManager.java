package com.elmetia.login;

import android.content.Context;
import android.text.TextUtils;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.util.KTLog;
import com.lanvotec.util.SettingsUtils;
import com.elmetia.core.AppContext;
import com.elmetia.core.UrlBuilder;
import com.elmetia.model.User;
import com.elmetia.net.handler.NetRequestManager;
import com.elmetia.open.KTAccountManager;
import com.elmetia.open.KTError;

import org.json.JSONObject;

/**
 * The logged-in user of the SDK. The user, with its token, is kept in the SDK's preferences, so a
 * login lasts until logout. Logging in posts elmetia.notification.account.login, logging out
 * elmetia.notification.account.logout, and both elmetia.notification.account.loginstatuschanged.
 */
public class LoginManager {

    private static final String PREF_CURRENT_USER = "kt_current_user";

    private static final LoginManager instance = new LoginManager();

    private static User currentUser;

    /**
     * The current user's id and nickname, null when logged out.
     */
    public String userId;

    public String nickname;

    public static LoginManager getInstance() {
        return instance;
    }

    public static boolean isLoggedIn() {
        return currentUser != null;
    }

    /**
     * The logged-in user, or null.
     */
    public static User getCurrentUser() {
        return currentUser;
    }

    /**
     * Restores the user saved by an earlier run; logged out when none was saved.
     */
    public static void loadUser(Context context) {
        User saved = null;
        String json = SettingsUtils.getPreferences(context).getString(PREF_CURRENT_USER, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                saved = User.create(new JSONObject(json));
            } catch (Exception e) {
                KTLog.w("KTLoginManager", "saved user unreadable", e);
            }
        }
        setCurrentUser(saved);
    }

    /**
     * Saves the current user after a change to it, or forgets the saved one when logged out.
     */
    public static void saveUser(Context context) {
        setCurrentUser(currentUser);
        SettingsUtils.putString(context, PREF_CURRENT_USER,
                currentUser == null ? null : currentUser.toJson().toString());
    }

    private static void setCurrentUser(User user) {
        currentUser = user;
        instance.userId = user == null ? null : user.userId;
        instance.nickname = user == null ? null : user.nickname;
    }

    /**
     * Logs in as the game's own user; the server makes the SDK account on the first login.
     *
     * @param authInfo the game's id for the user
     */
    public static void loginGameUser(final String authInfo, final KTAccountManager.KTGameUserLoginListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("user/login/gameuser"), false,
                new KTNetRequestListener() {
                    @Override
                    public void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object error) {
                        if (success) {
                            setCurrentUser((User) result);
                            saveUser(AppContext.getContext());
                            NotificationCenter.postNotificationByName("elmetia.notification.account.login");
                            NotificationCenter.postNotificationByName("elmetia.notification.account.loginstatuschanged");
                            if (listener != null) {
                                listener.onLoginResult(true, authInfo, currentUser.toKTUser(), null);
                            }
                        } else if (listener != null) {
                            listener.onLoginResult(false, authInfo, null, (KTError) error);
                        }
                    }
                });
        request.addParameter("login_user_id", authInfo);
        request.setHttpMethod(1);
        request.setSuccessObject(new User());
        NetRequestManager.sendRequest(request);
    }

    public static void logout() {
        if (currentUser == null) {
            return;
        }
        setCurrentUser(null);
        saveUser(AppContext.getContext());
        NotificationCenter.postNotificationByName("elmetia.notification.account.logout");
        NotificationCenter.postNotificationByName("elmetia.notification.account.loginstatuschanged");
    }
}
