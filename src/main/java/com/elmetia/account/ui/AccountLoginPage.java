/*
 * Account-and-password login page built on AccountBasePage, with no send-code button or code view;
 * the account input is the validated number and the password input is the second input. The login
 * button hides the keyboard, suspends the page and calls LoginManager.login with the selected
 * country. Success finishes the login through LoginManager, and repeated 150202 errors for the
 * same account lead to a password-reset dialog. onViewReady restores the last country and account
 * from LoginManager after the base wiring. The forgot-password button and the dialog both push a
 * SetPasswordPage that carries the same login settings.
 */
package com.elmetia.account.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lanvotec.notification.NotificationCenter;
import com.elmetia.core.RegionResolver;
import com.elmetia.core.page.TabbarFactory;
import com.elmetia.core.page.TabbarOptions;
import com.elmetia.login.LoginManager;
import com.elmetia.login.LoginSettings;
import com.elmetia.open.KTAccountManager;
import com.elmetia.open.KTError;
import com.elmetia.open.KTUser;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.Toaster;
import com.elmetia.widget.AlertDialogBuilder;

import java.util.HashMap;

public class AccountLoginPage extends AccountBasePage {

	/**
	 * Read from extras under "login_settings"; getViewType and createHeader read it, and it is
	 * passed on to SetPasswordPage.
	 */
	LoginSettings loginSettings;

	/**
	 * Number of 150202 failures; reset to 0 when the help dialog is shown.
	 */
	int failCount;

	/**
	 * Account from the last 150202 failure; a failure for a different account only records it and
	 * shows the error.
	 */
	String lastAccount;

	final boolean hasHoneycomb = Build.VERSION.SDK_INT >= 12;

	public AccountLoginPage(Context context, Intent intent, HashMap extras) {
		super(context, intent, extras);
		failCount = 0;
		loginSettings = (LoginSettings) extras.get("login_settings");
		NotificationCenter.addObserver(this, "elmetia.notification.login.sns.request");
	}

	@Override
	protected int getLayoutId() {
		return LayoutRes.accountLoginPage;
	}

	@Override
	protected int[] getClickIds() {
		return new int[] { IdRes.loginButton, IdRes.forgotPasswordButton, IdRes.loginCancelButton,
				IdRes.loginCountryButton };
	}

	@Override
	public void onClick(View v) {
		// super.onClick handles the country button; its send-code branch is never reached here
		// because getSendCodeButtonId returns 0.
		super.onClick(v);
		int id = v.getId();
		if (id == IdRes.loginButton) {// login
			hideKeyboard();
			View rootView = getContentView();
			EditText usernameEdt = (EditText) rootView.findViewById(IdRes.loginAccountInput);
			String username = usernameEdt.getEditableText().toString();
			EditText pwdEditText = (EditText) rootView.findViewById(IdRes.loginPasswordInput);
			String password = pwdEditText.getEditableText().toString();
			// suspend before the request pairs with resume, which runs first in the callback
			// whatever the result.
			suspend();
			LoginManager.login(countryCode, username, password, new KTAccountManager.KTLoginListener() {
				@Override
				public void onLoginResult(boolean success, KTUser user, KTError exception) {
					resume();
					if (success) {
						Toaster.show(StringRes.loginSucceeded);
						LoginManager.finishLogin(getHostContext(), loginSettings, AccountLoginPage.this);
					} else if (exception.code == 150202) {
						// offer the password reset after two such failures for the same account
						failCount++;
						// Trace: a failure for A with lastAccount null gives failCount 1 and
						// lastAccount A; a second failure for A gives 2, so the dialog shows and
						// the count resets. failCount is not reset when the account changes, so
						// after A then B the count is 2, and the next B failure shows the dialog.
						if (username.equals(lastAccount)) {
							if (failCount >= 2) {
								failCount = 0;
								showLoginHelpDialog();
							} else {
								Toaster.show(exception.description);
							}
						} else {
							lastAccount = username;
							Toaster.show(exception.description);
						}
					} else {
						Toaster.show(exception.description);
					}
				}
			});
		} else if (id == IdRes.forgotPasswordButton) { // Forget password
			HashMap extras = new HashMap();
			extras.put("login_settings", loginSettings);
			SetPasswordPage page = new SetPasswordPage(getHostContext(), null, extras);
			pushPage(getHostContext(), page);
		} else if (id == IdRes.loginCancelButton) {// cancel click
			// Cancel calls enter with the host context, the same call PhoneLoginPage and
			// SetPasswordPage use.
			enter(getHostContext());
		}
	}

	/**
	 * The dismiss button only closes the dialog; the reset button pushes a SetPasswordPage, just
	 * like the forgot-password button.
	 */
	final void showLoginHelpDialog() {
		Context context = getHostContext();
		AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context, LayoutRes.alertDialog);
		alertDialogBuilder.setMessage(context.getString(StringRes.loginHelpMessage));
		alertDialogBuilder.setNegativeButton(context.getString(StringRes.dialogDismissButton),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// just dismiss
					}
				});
		alertDialogBuilder.setPositiveButton(context.getString(StringRes.resetPasswordButton),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						HashMap extras = new HashMap();
						extras.put("login_settings", loginSettings);
						SetPasswordPage page = new SetPasswordPage(getHostContext(), null, extras);
						pushPage(getHostContext(), page);
					}
				});
		alertDialogBuilder.show();
	}

	@Override
	protected int getSubmitButtonId() {
		return IdRes.loginButton;
	}

	@Override
	protected int getSendCodeButtonId() {
		return 0;
	}

	@Override
	protected int getCodeViewId() {
		return 0;
	}

	@Override
	protected int getViewType() {
		return loginSettings.viewType;
	}

	@Override
	protected int getNumberInputViewId() {
		return IdRes.loginAccountInput;
	}

	@Override
	protected int getSecondInputViewId() {
		return IdRes.loginPasswordInput;
	}

	@Override
	protected int getAccountType() {
		// Type 0 is used only by the base class when requesting codes, and this page has no
		// send-code button.
		return 0;
	}

	@Override
	public void onDestroy(Context context) {
		// Clears the remembered account before the base detaches the timer listener and releases
		// the watchers.
		lastAccount = null;
		super.onDestroy(context);
	}

	@Override
	protected int getCountryViewId() {
		return IdRes.loginCountryButton;
	}

	@Override
	protected View createHeader(Context context) {
		View header = null;
		// A header is built only when login is optional or entryType is 1; otherwise the page gets
		// null.
		boolean needHeader = (!LoginManager.isLoginRequired() || loginSettings.entryType == 1);
		if (needHeader) {
			TabbarOptions options = new TabbarOptions();
			options.showLeftButton = true;
			options.title = context.getString(StringRes.loginTitle);
			header = TabbarFactory.createOverlay(context, this, options);
		}
		return header;
	}

	@Override
	protected void onViewReady(Context context, View rootView) {
		super.onViewReady(context, rootView);

		// The base has already chosen a country from the locale; a saved country replaces it, and
		// updateCountry clears the inputs.
		String loginCountryIso = LoginManager.getLastCountryIso();
		if (!TextUtils.isEmpty(loginCountryIso)) {
			countryCode = RegionResolver.getCountryCode(context, loginCountryIso);
			updateCountry();
		}
		String accountName = LoginManager.getLastAccount();
		// Filled in after updateCountry, so the clearing above doesn't wipe it.
		if (accountName != null) {
			EditText accountEdt = (EditText) rootView.findViewById(IdRes.loginAccountInput);
			accountEdt.setText(accountName);
			if (hasHoneycomb) {
			}
		}
	}

	@Override
	protected void configureView(Context context, View rootView, int type) {
	}
}
