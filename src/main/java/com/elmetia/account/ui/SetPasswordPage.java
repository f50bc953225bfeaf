/*
 * Password-reset page where the user picks a country, enters a number, requests a code and chooses
 * a new password. AccountBasePage provides the validation, the countdown-gated send-code button
 * and the country picker, and code requests from here carry account type 2. Submit checks the
 * password with Tools.checkPassword and calls AccountApi.resetPassword with the selected dial
 * code. Success calls enter and shows a confirmation toast; failure shows the error through
 * PageUtils. AccountLoginPage opens this page from two places, each passing the login settings in
 * extras.
 */
package com.elmetia.account.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.util.KeyboardUtils;
import com.elmetia.account.api.AccountApi;
import com.elmetia.core.page.PageUtils;
import com.elmetia.core.page.TabbarFactory;
import com.elmetia.core.page.TabbarOptions;
import com.elmetia.login.LoginSettings;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.Toaster;
import com.elmetia.tools.Tools;

import java.util.HashMap;

/**
 * Forget password phone number page.
 */
public class SetPasswordPage extends AccountBasePage {

    /**
     * Read from extras under "login_settings"; getViewType and onViewReady read viewType and
     * entryType from it.
     */
    private LoginSettings loginSettings;

    public SetPasswordPage(Context context, Intent intent, HashMap extras) {
        super(context, intent, extras);
        if (extras != null) {
            loginSettings = (LoginSettings) extras.get("login_settings");
        }
    }

    @Override
    protected int[] getClickIds() {
        return new int[]{IdRes.setPasswordSubmitButton, IdRes.setPasswordCancelButton,
                IdRes.setPasswordCountryButton, IdRes.setPasswordSendCodeButton};
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.setPasswordPage;
    }

    @Override
    protected int getCodeViewId() {
        return IdRes.setPasswordCodeInput;
    }

    @Override
    protected int getViewType() {
        return loginSettings.viewType;
    }

    @Override
    protected int getSendCodeButtonId() {
        return IdRes.setPasswordSendCodeButton;
    }

    @Override
    protected int getSubmitButtonId() {
        return IdRes.setPasswordSubmitButton;
    }

    @Override
    protected int getNumberInputViewId() {
        return IdRes.setPasswordNumberInput;
    }

    @Override
    protected int getSecondInputViewId() {
        return IdRes.setPasswordPasswordInput;
    }

    @Override
    protected int getAccountType() {
        // Type 2 is sent with code requests from this page, unlike the 0 used by both login pages.
        return 2;
    }

    @Override
    protected int getCountryViewId() {
        return IdRes.setPasswordCountryButton;
    }

    @Override
    protected View createHeader(Context context) {
        TabbarOptions options = new TabbarOptions();
        options.showLeftButton = true;
        options.title = context.getString(StringRes.setPasswordTitle);
        View tabbar = TabbarFactory.createOverlay(context, this, options);
        return tabbar;
    }

    @Override
    protected void onViewReady(Context context, View rootView) {
        super.onViewReady(context, rootView);
        // For entryType 1 the cancel button is centered with a 20dp top margin.
        if (loginSettings.entryType == 1) {
            LinearLayout.LayoutParams skipParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            skipParams.setMargins(0, KeyboardUtils.dpToPx(getHostContext(), 20f), 0, 0);
            skipParams.gravity = Gravity.CENTER_HORIZONTAL;
            rootView.findViewById(IdRes.setPasswordCancelButton).setLayoutParams(skipParams);
        }
    }

    @Override
    public void onClick(View v) {
        // super covers the send-code and country buttons; submit and cancel are handled below.
        super.onClick(v);
        int id = v.getId();
        if (id == IdRes.setPasswordSubmitButton) {// submit click
            TextView numberEdt = (TextView) getContentView().findViewById(getNumberInputViewId());
            String number = numberEdt.getText().toString();
            TextView pwdEdt = (TextView) getContentView().findViewById(getSecondInputViewId());
            String password = pwdEdt.getText().toString();
            TextView codeEdt = (TextView) getContentView().findViewById(getCodeViewId());
            String code = codeEdt.getText().toString();
            Context context = getHostContext();
            // Nothing is sent when the password check fails; the request reads the countryCode
            // field's dialCode, so a country must be selected.
            if (Tools.checkPassword(context, password)) {
                AccountApi.resetPassword(countryCode.dialCode, number, password, code, new KTNetRequestListener() {
                    @Override
                    public void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object exception) {
                        if (success) {
                            // On success the page calls enter first, then builds the toast from
                            // the host context's resources.
                            enter(getHostContext());
                            Context context = getHostContext();
                            Resources resources = context.getResources();
                            String msg = resources.getString(StringRes.passwordResetSucceeded);
                            Toaster.show(msg);
                        } else {
                            // On failure the page stays open with its inputs intact.
                            PageUtils.showError(exception);
                        }
                    }
                });
            }
        } else if (id == IdRes.setPasswordCancelButton) {// cancel click
            enter(getHostContext());
        }
    }

    @Override
    protected void configureView(Context context, View rootView, int type) {
    }
}
