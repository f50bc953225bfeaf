package com.elmetia.open;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.elmetia.account.api.AccountApi;
import com.elmetia.core.AppContext;
import com.elmetia.login.LoginManager;
import com.elmetia.login.LoginSettings;
import com.elmetia.model.User;

import java.util.Observable;
import java.util.Observer;

/**
 * The game's calls for the SDK account: login with the game's user, login state and logout, the
 * current account, user profiles and the nickname. Results arrive on the main thread.
 */
public class KTAccountManager {

    public interface KTLoginListener {
        void onLoginResult(boolean success, KTUser user, KTError error);
    }

    public interface KTGameUserLoginListener {
        void onLoginResult(boolean success, String gameUserId, KTUser user, KTError error);
    }

    public interface OnLoginListener {
        void onLoginSuccess(KTUser user);

        /**
         * @param nickName the game user id the login was tried with
         */
        void onLoginFail(String nickName, KTError error);
    }

    public interface OnLoginStatusChangedListener {
        void onLoginStatusChanged(boolean isLoggedIn, KTUser user);
    }

    public interface OnUserProfileRequestListener {
        void onUserProfileRequested(boolean success, KTUser user, KTError error);
    }

    public interface OnGetUserInfoListener {
        void onGetUserInfoResult(boolean success, String userId, KTUser user, KTError error);
    }

    public interface OnSetNicknameListener {
        void onSetNicknameResult(boolean success, String nickName, KTUser user, KTError error);
    }

    public interface OnLoginViewLoginListener {
        void onLoginViewLogin(boolean success, KTUser user, KTError error);
    }

    private static OnLoginStatusChangedListener loginStatusListener;

    private static final Observer loginStatusObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            if (loginStatusListener != null) {
                loginStatusListener.onLoginStatusChanged(isLoggedIn(), currentAccount());
            }
        }
    };

    public static void loginWithGameUser(String gameUserId, KTGameUserLoginListener listener) {
        LoginManager.loginGameUser(gameUserId, listener);
    }

    public static void loginWithGameUser(String gameUserId, final OnLoginListener listener) {
        LoginManager.loginGameUser(gameUserId, new KTGameUserLoginListener() {
            @Override
            public void onLoginResult(boolean success, String gameUserId, KTUser user, KTError error) {
                if (success) {
                    listener.onLoginSuccess(user);
                } else {
                    listener.onLoginFail(gameUserId, error);
                }
            }
        });
    }

    /**
     * Shows the SDK's login page (in its panel) for the player to log in; the listener hears once,
     * when the login finishes or the page is left without one. A player already logged in is
     * reported at once.
     *
     * @param closeable false makes the login one the player cannot close: the login pages show no
     *                  header to leave by until it finishes
     */
    public static void showLoginView(boolean closeable, final OnLoginViewLoginListener listener) {
        if (isLoggedIn()) {
            if (listener != null) {
                listener.onLoginViewLogin(true, currentAccount(), null);
            }
            return;
        }
        LoginManager.setLoginRequired(!closeable);
        LoginSettings settings = new LoginSettings();
        settings.closable = closeable;
        LoginManager.showLoginPage(settings, new KTLoginListener() {
            @Override
            public void onLoginResult(boolean success, KTUser user, KTError error) {
                LoginManager.setLoginRequired(false);
                if (listener != null) {
                    listener.onLoginViewLogin(success, user, error);
                }
            }
        });
    }

    public static boolean isLoggedIn() {
        return LoginManager.isLoggedIn();
    }

    /**
     * The logged-in user, or null.
     */
    public static KTUser currentAccount() {
        User user = LoginManager.getCurrentUser();
        return user == null ? null : user.toKTUser();
    }

    public static void logout() {
        LoginManager.logout();
    }

    /**
     * The listener hears of every login and logout; a later call replaces it, null removes it.
     */
    public static void setLoginStatusChangedListener(OnLoginStatusChangedListener listener) {
        loginStatusListener = listener;
        if (listener != null) {
            NotificationCenter.addObserver(loginStatusObserver, "elmetia.notification.account.loginstatuschanged");
        } else {
            NotificationCenter.removeObserver(loginStatusObserver);
        }
    }

    public static void userProfile(final String userId, final OnGetUserInfoListener listener) {
        AccountApi.getUserProfile(userId, new KTNetRequestListener() {
            @Override
            public void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object error) {
                if (success) {
                    listener.onGetUserInfoResult(true, userId, ((User) result).toKTUser(), null);
                } else {
                    listener.onGetUserInfoResult(false, userId, null, (KTError) error);
                }
            }
        });
    }

    public static void userProfile(String userId, final OnUserProfileRequestListener listener) {
        userProfile(userId, new OnGetUserInfoListener() {
            @Override
            public void onGetUserInfoResult(boolean success, String userId, KTUser user, KTError error) {
                listener.onUserProfileRequested(success, user, error);
            }
        });
    }

    /**
     * Changes the logged-in user's nickname; on success the listener gets the updated account and
     * com.elmetia.notification.account.nickname.changed is posted.
     */
    public static void setNickname(final String nickName, final OnSetNicknameListener listener) {
        User current = LoginManager.getCurrentUser();
        User changed = current == null ? new User() : current.copy();
        changed.nickname = nickName;
        AccountApi.updateUser(changed, new KTNetRequestListener() {
            @Override
            public void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object error) {
                User cachedUser = LoginManager.getCurrentUser();
                if (success && cachedUser != null) {
                    cachedUser.nickname = ((User) result).nickname;
                    LoginManager.saveUser(AppContext.getContext());
                    NotificationCenter.postNotification(new EventMessage("com.elmetia.notification.account.nickname.changed"));
                    listener.onSetNicknameResult(true, nickName, cachedUser.toKTUser(), null);
                } else {
                    listener.onSetNicknameResult(false, nickName, null, (KTError) error);
                }
            }
        });
    }
}
