/*
 * Presents an account and password login with links to email registration and to AccountLoginPage.
 * onViewReady sets up validators and prefills the last used username. onClick checks the fields
 * with validateInput, then starts LoginManager.login, and PasswordLoginListener updates retryCount
 * and lastAccount on this page. LoginSettings from viewData are forwarded to each pushed page and
 * decide the header and view type.
 */
package com.elmetia.account.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvotec.notification.NotificationCenter;
import com.elmetia.core.page.PageUtils;
import com.elmetia.core.page.TabbarFactory;
import com.elmetia.core.page.TabbarOptions;
import com.elmetia.login.LoginManager;
import com.elmetia.login.LoginSettings;
import com.elmetia.ui.BasePage;
import com.elmetia.resources.R;
import com.elmetia.tools.Toaster;
import com.elmetia.tools.Tools;
import com.elmetia.validation.InputWatcher;
import com.elmetia.validation.LengthRule;
import com.elmetia.validation.TextViewValidator;
import com.elmetia.validation.ValidatorFactory;
import com.elmetia.widget.AlertDialogBuilder;

import java.util.HashMap;

/**
 * Login page for account and password. Failed logins with the same account can lead to the choice
 * dialog built in showAccountChoiceDialog.
 */
public class PasswordLoginPage extends BasePage {
    /**
     * Counts failures with the retry-tracked error code; written by PasswordLoginListener and
     * reset to 0 only when the choice dialog is shown.
     */
    int retryCount = 0;

    /**
     * 输入验证规则器
     */
    private InputWatcher form;

    LoginSettings settings;

    /**
     * Account of the latest such failure when it differed from the previous one; cleared in
     * onDestroy.
     */
    String lastAccount;

    public PasswordLoginPage(Context context, Intent params, HashMap<String, Object> viewData) {
        super(context, params, viewData);
        // Read under the "settings" key; viewData must be non-null here.
        settings = (LoginSettings) viewData.get("settings");
        NotificationCenter.addObserver(this, "elmetia.notification.login.sns.request");
    }

    /**
     * 验证输入
     */
    private boolean validateInput(Context context, String account, String password) {
        // Checks stop at the first failure and each shows one toast: empty account, then empty
        // password, then a password length outside 6 to 18 as counted by Tools.getTextLength; e.g.
        // 5 fails, 6 and 18 pass, 19 fails.
        boolean valid = true;
        Activity activity = (Activity) context;
        if (account == null || account.length() < 1) {
            Toaster.show(R.string.elmetia_account_input_empty);
            valid = false;
        } else
            // password
            if (password == null || password.length() < 1) {
                Toaster.show(R.string.elmetia_account_input_empty);
                valid = false;
            } else {
                int len = Tools.getTextLength(password);
                if (len > 18 || len < 6) {
                    // The format string receives the bounds 6 and 18 as its two arguments.
                    Toaster.show(String.format(activity.getString(R.string.elmetia_account_password_length_invalid),
                            new Object[]{6, 18}));
                    valid = false;
                }
            }
        return valid;
    }

    /**
     * 同一账号多次登录失败后弹出的选择对话框
     */
    final void showAccountChoiceDialog() {
        // The close button does nothing through NoOpDialogListener; the positive button opens
        // EmailRegisterPage through RetryDialogListener.
        Context c = getHostContext();
        AlertDialogBuilder dialog = new AlertDialogBuilder(c, R.layout.elmetia_alert_dialog);
        dialog.setMessage(c.getString(R.string.elmetia_account_select_user));
        dialog.setNegativeButton(c.getString(R.string.elmetia_close), new NoOpDialogListener(this));
        dialog.setPositiveButton(c.getString(R.string.elmetia_account_retry), new RetryDialogListener(this));
        dialog.show();
    }

    @Override
    protected View createHeader(Context context) {
        // A header with a back button is built only when login is not required or launchMode is 1;
        // otherwise the page gets no header.
        if (!LoginManager.isLoginRequired() || settings.launchMode == 1) {
            TabbarOptions tabbarOptions = new TabbarOptions();
            tabbarOptions.showLeftButton = true;
            tabbarOptions.title = context.getString(R.string.elmetia_account_login);
            return TabbarFactory.createOverlay(context, this, tabbarOptions);
        }
        return null;
    }

    @Override
    protected void onViewReady(Context context, View view) {
        super.onViewReady(context, view);
        form = new InputWatcher(view.findViewById(R.id.elmetia_login_button));
        TextViewValidator u = new TextViewValidator((TextView) view.findViewById(R.id.elmetia_login_account));
        u.addRule(ValidatorFactory.createAccountRule());
        u.addRule(new LengthRule(2, 30));
        TextViewValidator p = new TextViewValidator((TextView) view.findViewById(R.id.elmetia_login_password));
        PageUtils.setupRequestConfig(p);
        form.addValidator(u);
        form.addValidator(p);
        // The saved last username goes into the account field when present; refresh is called
        // after the prefill, so it runs against the filled-in account.
        EditText usernameText = (EditText)view.findViewById(R.id.elmetia_login_account);
        if(usernameText!=null){
            String name = LoginManager.getLastUsername();
            if (!TextUtils.isEmpty(name)) {
                usernameText.setText(name);
            }
        }
        form.refresh();
    }

    @Override
    protected void configureView(Context context, View view, int pos) {
    }

    @Override
    protected int[] getClickIds() {
        return new int[]{R.id.elmetia_login_button, R.id.elmetia_login_register, R.id.elmetia_login_switch_account};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.elmetia_password_login;
    }

    @Override
    public void onDestroy(Context context) {
        lastAccount = null;
        super.onDestroy(context);
    }

    @Override
    protected int getViewType() {
        return settings.viewType;
    }

    @Override
    public void onClick(View v) {
        Activity activity = (Activity) getHostContext();
        int id = v.getId();
        // 登录
        if (id == R.id.elmetia_login_button) {
            // The keyboard is hidden before the fields are read; account and password are used
            // untrimmed.
            hideKeyboard();
            View view = getContentView();
            String account = ((EditText) view.findViewById(R.id.elmetia_login_account)).getEditableText().toString();
            String password = ((EditText) view.findViewById(R.id.elmetia_login_password)).getEditableText().toString();
            if (validateInput(activity, account, password)) {
                // suspend pairs with the resume at the start of PasswordLoginListener; the
                // listener also gets the typed account to compare with lastAccount.
                suspend();
                addPendingTag(LoginManager.login(account, password, new PasswordLoginListener(this, account)));
            }
        }
        // 跳转注册
        else if (id == R.id.elmetia_login_register) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("login_settings", settings);
            EmailRegisterPage page = new EmailRegisterPage(getHostContext(), null, map);
            pushPage(getHostContext(), page);
        }
        // 跳转至账号密码登陆
        else if (id == R.id.elmetia_login_switch_account) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("login_settings", settings);
            AccountLoginPage page = new AccountLoginPage(getHostContext(), null, map);
            pushPage(getHostContext(), page);
        }
    }
}
