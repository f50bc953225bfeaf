package com.elmetia.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.plugin.KTPluginError;
import com.lanvotec.plugin.KTPluginExecutor;
import com.lanvotec.plugin.sns.KTSNSUser;
import com.lanvotec.util.KTLog;
import com.lanvotec.util.SettingsUtils;
import com.elmetia.account.ui.SnsLoginPage;
import com.elmetia.core.AppContext;
import com.elmetia.core.ClientManager;
import com.elmetia.core.UrlBuilder;
import com.elmetia.core.page.PanelRouter;
import com.elmetia.model.CountryCode;
import com.elmetia.model.User;
import com.elmetia.net.handler.NetRequestManager;
import com.elmetia.open.KTAccountManager;
import com.elmetia.open.KTError;
import com.elmetia.open.KTUser;
import com.elmetia.resources.StringRes;
import com.elmetia.ui.BasePage;
import com.elmetia.widget.DialogView;
import com.elmetia.widget.WidgetItem;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * The logged-in user of the SDK. The user, with its token, is kept in the SDK's preferences, so a
 * login lasts until logout. Logging in posts elmetia.notification.account.login, logging out
 * elmetia.notification.account.logout, and both elmetia.notification.account.loginstatuschanged.
 * A login made through the login pages ends with finishLogin, which posts
 * com.elmetia.notification.account.loginorregister.finish; leaving the login entry page before
 * that posts com.elmetia.notification.account.login.cancel.
 */
public class LoginManager {

    private static final String PREF_CURRENT_USER = "kt_current_user";

    private static final String PREF_LAST_USERNAME = "kt_last_username";

    private static final String PREF_LAST_ACCOUNT = "kt_last_account";

    private static final String PREF_LAST_COUNTRY = "kt_last_country_iso";

    private static final String LOGIN_FINISHED = "com.elmetia.notification.account.loginorregister.finish";

    private static final String LOGIN_CANCELED = "com.elmetia.notification.account.login.cancel";

    /**
     * KTError code of a login that did not happen: the login page was left, or none could be
     * shown.
     */
    public static final int ERROR_NOT_LOGGED_IN = 401;

    private static final LoginManager instance = new LoginManager();

    private static User currentUser;

    /** Set by finishLogin, cleared when a new login starts or the user logs out. */
    private static boolean loginCompleted;

    /** Set while the game asks for a login that the player cannot close (see setLoginRequired). */
    private static boolean loginRequired;

    /**
     * A token the server no longer takes ends the login: the player is logged out and must log in
     * again before going on (the login page then offers the game's user, see SnsLoginPage).
     */
    private static final Observer tokenExpiredObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            if (isLoggedIn()) {
                loginRequired = true;
                logout();
            }
        }
    };

    static {
        NotificationCenter.addObserver(tokenExpiredObserver, "com.elmetia.notification.usertoken.expired");
    }

    /**
     * The current user's id and nickname, null when logged out.
     */
    public String userId;

    public String nickname;

    /**
     * Topics and replies the current user has published in this run.
     */
    public int postCount;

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
     * The current user's id, or null when logged out.
     */
    public static String getCurrentAccountId() {
        return currentUser == null ? null : currentUser.userId;
    }

    /**
     * Brings userId and nickname in line with the current user; list cells call it as they show.
     */
    public void checkLoginStatus() {
        setCurrentUser(currentUser);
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

    /**
     * Keeps a change the player made to the current user on this device only: the user's
     * new-message switch and the user itself are saved.
     */
    public static void updateUser(Context context, User user) {
        if (user != null) {
            user.saveReceiveStatus(context);
        }
        saveUser(context);
    }

    /**
     * The current user's new picture: its address is kept and the picture loaded again, which
     * posts elmetia.notification.account.useravatarchanged once it is there.
     */
    public static void saveAvatarUrl(String url) {
        if (currentUser != null) {
            currentUser.headUrl = url;
            currentUser.clearAvatar();
            currentUser.getAvatar();
        }
    }

    private static void setCurrentUser(User user) {
        currentUser = user;
        instance.userId = user == null ? null : user.userId;
        instance.nickname = user == null ? null : user.nickname;
    }

    /**
     * The account name of the last login by account and password, or null.
     */
    public static String getLastUsername() {
        return SettingsUtils.getPreferences(AppContext.getContext()).getString(PREF_LAST_USERNAME, null);
    }

    /**
     * The phone number of the last login by phone, or null.
     */
    public static String getLastAccount() {
        return SettingsUtils.getPreferences(AppContext.getContext()).getString(PREF_LAST_ACCOUNT, null);
    }

    /**
     * The ISO code of the country of the last login by phone, or null.
     */
    public static String getLastCountryIso() {
        return SettingsUtils.getPreferences(AppContext.getContext()).getString(PREF_LAST_COUNTRY, null);
    }

    /**
     * True while the game asks for a login that the player cannot close: the login pages then
     * show no header to leave by.
     */
    public static boolean isLoginRequired() {
        return loginRequired;
    }

    public static void setLoginRequired(boolean required) {
        loginRequired = required;
    }

    /**
     * True once the current login went through to its end (finishLogin).
     */
    public static boolean isLoginCompleted() {
        return loginCompleted && isLoggedIn();
    }

    /**
     * True when the current user is the game's own user, whose login the game makes and keeps.
     */
    public static boolean isAccountReady() {
        return currentUser != null && !TextUtils.isEmpty(currentUser.gameUserId);
    }

    /**
     * Logs in with an account name (or e-mail address) and its password.
     *
     * @return the request id
     */
    public static int login(String account, String password, KTAccountManager.KTLoginListener listener) {
        KTNetRequest request = loginRequest("user/login", LoginState.TYPE_ACCOUNT, account, null, listener);
        request.addParameter("account", account);
        request.addParameter("password", password);
        return NetRequestManager.sendRequest(request);
    }

    /**
     * Logs in with a phone number of the country and its account's password.
     *
     * @return the request id
     */
    public static int login(CountryCode country, String number, String password,
            KTAccountManager.KTLoginListener listener) {
        KTNetRequest request = loginRequest("user/login/phone", LoginState.TYPE_PHONE, number,
                country.isoCode, listener);
        request.addParameter("phone_regioncode", country.dialCode);
        request.addParameter("phone_number", number);
        request.addParameter("password", password);
        return NetRequestManager.sendRequest(request);
    }

    /**
     * Logs in with a phone number and a code texted to it (AccountApi.requestVerifyCode type 0);
     * a number that has no account yet gets one, with this password. For a number that has one
     * the password must be its own.
     *
     * @return the request id
     */
    public static int loginWithPhone(CountryCode country, String number, String password, String code,
            KTAccountManager.KTLoginListener listener) {
        KTNetRequest request = loginRequest("user/login/phonecode", LoginState.TYPE_PHONE, number,
                country.isoCode, listener);
        request.addParameter("phone_regioncode", country.dialCode);
        request.addParameter("phone_number", number);
        request.addParameter("password", password);
        request.addParameter("code", code);
        return NetRequestManager.sendRequest(request);
    }

    /**
     * Logs in with an account name and password, registering the name with this password when no
     * account has it yet.
     *
     * @return the request id
     */
    public static int loginOrRegister(String username, String password, KTAccountManager.KTLoginListener listener) {
        KTNetRequest request = loginRequest("user/loginorregister", LoginState.TYPE_ACCOUNT, username, null, listener);
        request.addParameter("username", username);
        request.addParameter("password", password);
        return NetRequestManager.sendRequest(request);
    }

    /**
     * Has the SNS plugin authorize the player, then logs in with the SNS account (made on its
     * first login). Without the plugin the listener gets its error (11001: not installed).
     */
    public static void loginWithSns(final String plugin, final KTAccountManager.KTLoginListener listener) {
        KTPluginExecutor.execute(AppContext.getContext(), plugin, "authorize", null, new KTPluginExecutor.Callback() {
            @Override
            public void onExecutionSuccess(Object result) {
                KTSNSUser snsUser = (KTSNSUser) result;
                KTNetRequest request = loginRequest("user/login/sns", LoginState.TYPE_SNS, plugin, null, listener);
                request.addParameter("sns_type", plugin);
                request.addParameter("sns_id", snsUser.getUserId());
                request.addParameter("nickname", snsUser.getNickname());
                NetRequestManager.sendRequest(request);
            }

            @Override
            public void onExecutionFailure(KTPluginError error) {
                if (listener != null) {
                    listener.onLoginResult(false, null, new KTError(error.code, null));
                }
            }
        });
    }

    /**
     * Logs the player in again, e.g. after the token expired: as the game's user when the last
     * login was one (and ClientManager is enabled); otherwise through the login page when
     * showPage is true, the listener hearing when that login ends; otherwise it fails at once.
     *
     * @param entryType the login page's LoginSettings.entryType
     */
    public static void login(boolean showPage, int entryType, final KTAccountManager.KTLoginListener listener) {
        Context context = AppContext.getContext();
        LoginState state = LoginState.get(context);
        if (state.type == LoginState.TYPE_GAME_USER && !TextUtils.isEmpty(state.authInfo)
                && ClientManager.getInstance().isEnabled()) {
            loginGameUser(state.authInfo, new KTAccountManager.KTGameUserLoginListener() {
                @Override
                public void onLoginResult(boolean success, String gameUserId, KTUser user, KTError error) {
                    if (listener != null) {
                        listener.onLoginResult(success, user, error);
                    }
                }
            });
        } else if (showPage) {
            LoginSettings settings = new LoginSettings();
            settings.entryType = entryType;
            showLoginPage(settings, listener);
        } else if (listener != null) {
            listener.onLoginResult(false, null, new KTError(ERROR_NOT_LOGGED_IN, context.getString(StringRes.login_failed)));
        }
    }

    /**
     * Shows the login entry page over the open panel, or opens the panel on its account tab,
     * which shows it to a logged-out player. The listener, when given, hears once: success when
     * the login finishes, failure when the page is left without one.
     */
    public static void showLoginPage(LoginSettings settings, final KTAccountManager.KTLoginListener listener) {
        if (listener != null) {
            Observer observer = new Observer() {
                @Override
                public void update(Observable observable, Object data) {
                    NotificationCenter.removeObserver(this);
                    if (((EventMessage) data).matches(LOGIN_FINISHED) && isLoggedIn()) {
                        listener.onLoginResult(true, currentUser.toKTUser(), null);
                    } else {
                        listener.onLoginResult(false, null, new KTError(ERROR_NOT_LOGGED_IN,
                                AppContext.getContext().getString(StringRes.login_failed)));
                    }
                }
            };
            NotificationCenter.addObserver(observer, LOGIN_FINISHED);
            NotificationCenter.addObserver(observer, LOGIN_CANCELED);
        }
        Context context = AppContext.getContext();
        DialogView stack = PanelRouter.getWidgetManager();
        if (stack != null) {
            HashMap data = new HashMap();
            data.put("login_settings", settings);
            stack.pushItem(context, new SnsLoginPage(context, null, data), null, null);
        } else {
            Intent intent = new Intent();
            intent.putExtra("target-module", 1003);
            PanelRouter.postShow(intent);
        }
    }

    /**
     * Ends a login made through the login pages: they leave the page stack (the given page's
     * stack, from its top), and com.elmetia.notification.account.loginorregister.finish tells the
     * pages that wait for it.
     */
    public static void finishLogin(Context context, LoginSettings settings, BasePage page) {
        loginCompleted = true;
        loginRequired = false;
        DialogView stack = page == null ? null : page.getDialogView();
        if (stack != null) {
            WidgetItem top = stack.getTopItem();
            while (top instanceof BasePage && top.getClass().getPackage() == SnsLoginPage.class.getPackage()) {
                ((BasePage) top).exit(context);
                top = stack.getTopItem();
            }
        }
        NotificationCenter.postNotificationByName(LOGIN_FINISHED);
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
                            loggedIn((User) result, LoginState.TYPE_GAME_USER, authInfo, null);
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

    /**
     * A POST to a login path whose reply is the user with its token; on success the user is
     * logged in and the listener hears of it.
     *
     * @param authInfo   what the login was made with, kept in LoginState
     * @param countryIso for a phone login, the number's country, kept with the number
     */
    private static KTNetRequest loginRequest(String path, final int type, final String authInfo,
            final String countryIso, final KTAccountManager.KTLoginListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build(path), false,
                new KTNetRequestListener() {
                    @Override
                    public void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object error) {
                        if (success) {
                            loggedIn((User) result, type, authInfo, countryIso);
                            if (listener != null) {
                                listener.onLoginResult(true, currentUser.toKTUser(), null);
                            }
                        } else if (listener != null) {
                            listener.onLoginResult(false, null, (KTError) error);
                        }
                    }
                });
        request.setHttpMethod(1);
        request.setSuccessObject(new User());
        return request;
    }

    private static void loggedIn(User user, int type, String authInfo, String countryIso) {
        Context context = AppContext.getContext();
        loginCompleted = false;
        setCurrentUser(user);
        saveUser(context);
        LoginState.save(context, type, authInfo);
        if (type == LoginState.TYPE_ACCOUNT) {
            SettingsUtils.putString(context, PREF_LAST_USERNAME, authInfo);
        } else if (type == LoginState.TYPE_PHONE) {
            SettingsUtils.putString(context, PREF_LAST_ACCOUNT, authInfo);
            SettingsUtils.putString(context, PREF_LAST_COUNTRY, countryIso);
        }
        NotificationCenter.postNotificationByName("elmetia.notification.account.login");
        NotificationCenter.postNotificationByName("elmetia.notification.account.loginstatuschanged");
    }

    public static void logout() {
        if (currentUser == null) {
            return;
        }
        loginCompleted = false;
        setCurrentUser(null);
        saveUser(AppContext.getContext());
        NotificationCenter.postNotificationByName("elmetia.notification.account.logout");
        NotificationCenter.postNotificationByName("elmetia.notification.account.loginstatuschanged");
    }
}
