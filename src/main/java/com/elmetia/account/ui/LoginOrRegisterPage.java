/*
 * Builds a page where one account and password submit either logs in or registers, with both
 * fields validated. onViewReady wires an InputWatcher around the submit view and a clickable hint
 * link, and onClick reads the fields and starts the request with LoginOrRegisterListener handling
 * the answer. The phone button pushes PhoneLoginPage. The LoginSettings passed in under
 * "login_settings" are forwarded to each pushed page and supply the view type, and the finish
 * notification observed from construction makes the page call enter.
 */
package com.elmetia.account.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.notification.EventMessage;
import com.elmetia.core.page.PageUtils;
import com.elmetia.core.page.TabbarFactory;
import com.elmetia.core.page.TabbarOptions;
import com.elmetia.login.LoginManager;
import com.elmetia.login.LoginSettings;
import com.elmetia.ui.BasePage;
import com.elmetia.resources.R;
import com.elmetia.tools.Tools;
import com.elmetia.validation.InputWatcher;
import com.elmetia.validation.LengthRule;
import com.elmetia.validation.TextViewValidator;
import com.elmetia.validation.ValidatorFactory;
import com.elmetia.widget.KTLinkableTextView;

import java.util.HashMap;

public class LoginOrRegisterPage extends BasePage {

    private InputWatcher form;
    /**
     * Read from viewData in the constructor and handed on to AccountInfoPage and PhoneLoginPage;
     * stays null when viewData is null, and getViewType reads viewType from it.
     */
    LoginSettings settings;

    public LoginOrRegisterPage(Context context, Intent params, HashMap<String, Object> viewData) {
        super(context, params, viewData);
        // Registers for the finish notification that onEvent answers by calling enter with the
        // host context.
        NotificationCenter.addObserver(this, "com.elmetia.notification.account.loginorregister.finish");
        if (viewData != null) {
            settings = (LoginSettings) viewData.get("login_settings");
        }
    }
    @Override
    protected View createHeader(Context context) {
        TabbarOptions tabbarOptions = new TabbarOptions();
        tabbarOptions.showLeftButton = true;
        tabbarOptions.title = context.getString(R.string.elmetia_account_login_or_register);
        return TabbarFactory.createOverlay(context, this, tabbarOptions);
    }

    @Override
    protected void onViewReady(Context context, View view) {
        super.onViewReady(context, view);
        Activity activity = (Activity) context;

        // The submit view is handed to the watcher, which is then fed the account and password
        // validators; refresh is called only once both are in place.
        form = new InputWatcher(view.findViewById(R.id.elmetia_login_or_register_submit));
        TextViewValidator account = new TextViewValidator(
                (TextView) view.findViewById(R.id.elmetia_login_or_register_account));
        account.addRule(ValidatorFactory.createAccountRule());
        // The account must pass the account rule and a length rule with bounds 2 and 30.
        account.addRule(new LengthRule(2, 30));
        TextViewValidator pw = new TextViewValidator(
                (TextView) view.findViewById(R.id.elmetia_login_or_register_password));
        PageUtils.setupRequestConfig(pw);
        form.addValidator(account);
        form.addValidator(pw);
        form.refresh();


        // 帮助文字
        KTLinkableTextView bottomText = (KTLinkableTextView) view.findViewById(R.id.elmetia_login_or_register_hint);
        // clickItem is both the registered link text and the string LinkClickListener compares
        // each tapped item against, so the two stay identical by construction.
        String mockClickString = activity.getString(R.string.elmetia_account_registerOrloginhint_3);
        String clickItem = activity.getString(R.string.elmetia_account_login_without_register);
        bottomText.addLinkText(clickItem);
        bottomText.setOnLinkClickListener(new LinkClickListener(this, clickItem, view, bottomText));
        bottomText.setLinkableText(mockClickString);
    }

    @Override
    protected void configureView(Context context, View view, int pos) {


    }

    @Override
    protected void onEvent(EventMessage message) {
        super.onEvent(message);
        // Only the finish notification is handled here; other messages go to the base class call
        // above.
        if(message.matches("com.elmetia.notification.account.loginorregister.finish")){
            enter(getHostContext());
        }
    }

    @Override
    protected int[] getClickIds() {
        return new int[]{R.id.elmetia_login_or_register_submit, R.id.elmetia_login_or_register_phone};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.elmetia_login_or_register;
    }

    @Override
    public void onDestroy(Context context) {
        // form exists only after onViewReady has run, and is released before the base class
        // teardown.
        form.release();
        super.onDestroy(context);
    }

    @Override
    protected int getViewType() {
        return settings.viewType;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.elmetia_login_or_register_submit) {
            View view = getContentView();
            // The account is trimmed of surrounding whitespace but the password is used exactly as
            // typed; Tools.checkPassword decides whether the request may start.
            String username = ((TextView) view.findViewById(R.id.elmetia_login_or_register_account)).getText().toString().trim();
            String password = ((TextView) view.findViewById(R.id.elmetia_login_or_register_password)).getText().toString();
            if (Tools.checkPassword(getHostContext(), password)) {
                // suspend comes before the request and is undone by the resume at the top of
                // LoginOrRegisterListener, which runs on every result; the returned tag is kept as
                // pending on the page.
                suspend();
                addPendingTag(LoginManager.loginOrRegister(username, password, new LoginOrRegisterListener(this)));
            }
        } else if (id == R.id.elmetia_login_or_register_phone) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("login_settings", settings);
            PhoneLoginPage page = new PhoneLoginPage(getHostContext(), null, map);
            pushPage(getHostContext(), page);
        }
    }
}
