/*
 * Phone login page where the user enters a number, a verification code and a password.
 * AccountBasePage wires the validators, the countdown-gated send-code button and the country
 * picker. This class adds a header, prefills the number from the SIM, and sets up a linkable text
 * whose key link fetches user info through PageUtils. Submit checks the password with
 * Tools.checkPassword, then calls LoginManager.loginWithPhone, and on success pushes
 * AccountInfoPage with the login settings. The login-or-register finish notification is observed
 * from the constructor; onEvent answers it by calling enter, the same as the cancel button.
 */
package com.elmetia.account.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.util.KeyboardUtils;
import com.lanvotec.util.SysUtils;
import com.elmetia.core.RegionResolver;
import com.elmetia.core.page.PageUtils;
import com.elmetia.core.page.TabbarFactory;
import com.elmetia.core.page.TabbarOptions;
import com.elmetia.login.LoginManager;
import com.elmetia.login.LoginSettings;
import com.elmetia.model.CountryCode;
import com.elmetia.open.KTAccountManager;
import com.elmetia.open.KTError;
import com.elmetia.open.KTUser;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.Toaster;
import com.elmetia.tools.Tools;
import com.elmetia.widget.KTLinkableTextView;

import java.util.HashMap;

public class PhoneLoginPage extends AccountBasePage {

    /**
     * Set only when extras is given, from the "login_settings" entry.
     */
    LoginSettings loginSettings;

    public PhoneLoginPage(Context context, Intent intent, HashMap extras) {
        super(context, intent, extras);
        NotificationCenter.addObserver(this, "com.elmetia.notification.account.loginorregister.finish");
        if (extras != null) {
            loginSettings = (LoginSettings) extras.get("login_settings");
        }
    }

    private void refreshRootView() {
        getContentView();
    }

    @Override
    protected int[] getClickIds() {
        return new int[]{IdRes.phoneLoginSubmitButton, IdRes.phoneLoginCountryButton,
                IdRes.phoneLoginSendCodeButton, IdRes.phoneLoginCancelButton};
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.phoneLoginPage;
    }

    @Override
    protected int getCodeViewId() {
        return IdRes.phoneLoginCodeInput;
    }

    @Override
    protected int getViewType() {
        return loginSettings.viewType;
    }

    @Override
    protected int getSendCodeButtonId() {
        return IdRes.phoneLoginSendCodeButton;
    }

    @Override
    protected int getSubmitButtonId() {
        return IdRes.phoneLoginSubmitButton;
    }

    @Override
    protected int getNumberInputViewId() {
        return IdRes.phoneLoginNumberInput;
    }

    @Override
    protected int getSecondInputViewId() {
        return IdRes.phoneLoginPasswordInput;
    }

    @Override
    protected int getAccountType() {
        // Account type sent with the verification-code requests made in AccountBasePage.onClick;
        // SetPasswordPage sends 2.
        return 0;
    }

    @Override
    protected int getCountryViewId() {
        return IdRes.phoneLoginCountryButton;
    }

    @Override
    protected View createHeader(Context context) {
        TabbarOptions options = new TabbarOptions();
        options.showLeftButton = true;
        options.title = context.getString(StringRes.phoneLoginTitle);
        View tabbar = TabbarFactory.createOverlay(context, this, options);
        return tabbar;
    }

    @Override
    protected void onViewReady(Context context, View rootView) {
        super.onViewReady(context, rootView);
        // The host context is cast to Activity to read strings, so this page must be hosted by an
        // Activity.
        Activity activity = (Activity) context;

        // For entryType 1 the cancel button is laid out again, centered with an 8dp top margin.
        if (loginSettings.entryType == 1) {
            LinearLayout.LayoutParams skipParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            skipParams.setMargins(0, KeyboardUtils.dpToPx(getHostContext(), 8f), 0, 0);
            skipParams.gravity = Gravity.CENTER_HORIZONTAL;
            rootView.findViewById(IdRes.phoneLoginCancelButton).setLayoutParams(skipParams);
        }

        // Runs after super, which has already applied the locale country and cleared the inputs;
        // this local countryCode comes from the SIM's ISO and shadows the field without changing
        // it.
        String number = SysUtils.getPhoneNumber(context);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String countryIso = tm.getSimCountryIso();
        CountryCode countryCode = RegionResolver.getCountryCode(context, countryIso);

        // prefill the SIM's number without its country prefix
        if (countryCode != null && !TextUtils.isEmpty(number)) {
            String tempCode = "+" + countryCode.dialCode;
            // E.g. with dial code 33, "+33" is removed from the number wherever it occurs; a
            // number without the "+" prefix is kept unchanged.
            if (number.contains(tempCode)) {
                number = number.replace(tempCode, "");
            }
            ((TextView) rootView.findViewById(IdRes.phoneLoginNumberInput)).setText(number);
        }
        // Refreshed so the submit button state takes the prefilled number into account.
        getSubmitButtonHolder().refresh();
        final KTLinkableTextView tv = (KTLinkableTextView) rootView.findViewById(IdRes.phoneLoginLinkText);
        String text = activity.getString(StringRes.phoneLoginLinkText);
        final String linkableKey = activity.getString(StringRes.phoneLoginLinkKey);
        tv.addLinkText(linkableKey);
        tv.setOnLinkClickListener(new KTLinkableTextView.OnLinkClickListener() {
            @Override
            public void onLinkClick(View view, String linkText) {
                // Only a click on the registered key text hides the keyboard and starts the
                // user-info fetch.
                if (linkableKey.equals(linkText)) {
                    KeyboardUtils.hideKeyboard(rootView);
                    // The fetch result is passed to addPendingTag, as the other requests are.
                    addPendingTag(PageUtils.fetchUserInfo(getHostContext(), PhoneLoginPage.this));
                    tv.invalidate();
                }
            }
        });
        tv.setLinkableText(text);
    }

    @Override
    public void onClick(View v) {
        // super handles the send-code and country buttons; only submit and cancel are handled
        // below.
        super.onClick(v);
        int id = v.getId();
        if (id == IdRes.phoneLoginSubmitButton) {// submit click
            refreshRootView();
            TextView numberEdt = (TextView) getContentView().findViewById(getNumberInputViewId());
            String number = numberEdt.getText().toString();
            TextView codeEdt = (TextView) getContentView().findViewById(getCodeViewId());
            String code = codeEdt.getText().toString();
            TextView pwdEdt = (TextView) getContentView().findViewById(getSecondInputViewId());
            String password = pwdEdt.getText().toString();
            Context context = getHostContext();
            // Nothing is sent when Tools.checkPassword rejects the password.
            if (Tools.checkPassword(context, password)) {
                suspend();
                // countryCode here is the base field (picker, locale or default choice), not the
                // SIM value from onViewReady.
                addPendingTag(LoginManager.loginWithPhone(countryCode, number, password, code,
                        new KTAccountManager.KTLoginListener() {
                    @Override
                    public void onLoginResult(boolean success, KTUser user, KTError exception) {
                        // resume pairs with suspend above and runs on both outcomes.
                        resume();
                        if (success) {
                            HashMap extra = new HashMap();
                            extra.put("login_settings", loginSettings);
                            AccountInfoPage page = new AccountInfoPage(getHostContext(), null, extra);
                            pushPage(getHostContext(), page);
                        } else {
                            Toaster.show(exception.description);
                        }
                    }
                }));
            }
        } else if (id == IdRes.phoneLoginCancelButton) {// cancel click
            enter(getHostContext());
        }
    }

    @Override
    protected void onEvent(EventMessage msg) {
        super.onEvent(msg);
        // Same notification name as the one registered in the constructor.
        if (msg.matches("com.elmetia.notification.account.loginorregister.finish")) {
            enter(getHostContext());
        }
    }

    @Override
    protected void configureView(Context context, View rootView, int type) {

    }
}
