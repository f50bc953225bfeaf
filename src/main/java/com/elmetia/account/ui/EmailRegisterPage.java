/*
 * Sends a registration email. The typed address is checked locally and posted with
 * AccountApi.sendRegisterEmail. On success a dialog that cannot be cancelled confirms the send and
 * closes the page when OK is tapped. The input watcher applies only the default rule, while the
 * address pattern is checked at tap time in isValidEmail. A second button opens SetPasswordPage
 * with the same login settings.
 */
package com.elmetia.account.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
import com.elmetia.ui.BasePage;
import com.elmetia.validation.InputWatcher;
import com.elmetia.validation.TextViewValidator;
import com.elmetia.validation.ValidatorFactory;
import com.elmetia.widget.AlertDialogBuilder;

import java.util.HashMap;

public class EmailRegisterPage extends BasePage {

	private InputWatcher emailWatcher;
	private LoginSettings loginSettings;

	public EmailRegisterPage(Context context, Intent intent, HashMap params) {
		super(context, intent, params);
		if (params != null) {
			this.loginSettings = (LoginSettings) params.get("login_settings");
		}
	}

	@Override
	protected int getViewType() {
		// The view type comes from the login_settings read in the constructor, which is assigned
		// only when a map was passed.
		return this.loginSettings.viewType;
	}

	@Override
	protected int[] getClickIds() {
		return new int[] { IdRes.email_submit_button, IdRes.set_password_button };
	}

	@Override
	protected int getLayoutId() {
		return LayoutRes.email_register_page;
	}

	@Override
	protected View createHeader(Context ctx) {
		TabbarOptions options = new TabbarOptions();
		options.showLeftButton = true;
		options.title = ctx.getString(StringRes.email_register_title);
		return TabbarFactory.createOverlay(ctx, this, options);
	}

	/**
	 * Empty override, so this page adds no setup per view type.
	 */
	@Override
	protected void configureView(Context context, View view,
			int itemViewType) {

	}

	@Override
	protected void onViewReady(Context ctx, View v) {
		super.onViewReady(ctx, v);

		emailWatcher = new InputWatcher(v.findViewById(IdRes.email_submit_button));
		TextViewValidator emailValidator = new TextViewValidator(
				(TextView) v.findViewById(IdRes.email_input));
		emailValidator.addRule(ValidatorFactory.createDefaultRule());
		emailWatcher.addValidator(emailValidator);
		emailWatcher.refresh();
	}

	/**
	 * Returns true only for a non-empty string that matches the pattern. Otherwise it shows one
	 * toast, empty_email or invalid_email, and returns false.
	 */
	private boolean isValidEmail(Context context, String email) {
		boolean ret = false;
		if (email != null && email.length() >= 1) {
			String emailPattern = "^([a-zA-Z0-9_.-])+@(([a-zA-Z0-9-])+\\.)+([a-zA-Z0-9]{2,4})+$";
			if (!email.matches(emailPattern)) {
				Toaster.show(StringRes.invalid_email);
			} else {
				ret = true;
			}
		} else {
			Toaster.show(StringRes.empty_email);
		}
		return ret;
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		final Activity activity = (Activity) getHostContext();
		if (viewId == IdRes.email_submit_button) {
			// Hidden on every submit tap, including taps that then fail validation.
			KeyboardUtils.hideKeyboard(view);
			EditText edit = ((EditText) getContentView().findViewById(IdRes.email_input));
			// Final so the callback can put the address into the success message.
			final String email = edit.getEditableText().toString();
			if (!isValidEmail(activity, email)) {
				return;
			}
			showLoading();
			addPendingTag(AccountApi.sendRegisterEmail(email, new KTNetRequestListener() {

				@Override
				public void onNetRequestComplete(KTNetRequest request,
						boolean success, Object pv, Object ev) {
					// resume undoes showLoading on both outcomes, before any dialog or error is
					// shown.
					resume();
					if (success) {
						AlertDialogBuilder builder = new AlertDialogBuilder(
								activity, LayoutRes.alert_dialog);
						builder.setMessage(String.format(
								activity.getString(StringRes.register_email_sent), email));
						builder.setPositiveButton(StringRes.dialog_ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										exit(activity);
									}
								});
						// The dialog cannot be cancelled, so OK, which exits the page, is the only
						// way out.
						builder.setCancelable(false);
						builder.show();
					} else {
						// Errors go to PageUtils.showError with the raw ev object.
						PageUtils.showError(ev);
					}
				}
			}));
		} else if (viewId == IdRes.set_password_button) {
			HashMap params = new HashMap();
			params.put("login_settings", loginSettings);
			// Shares this page's login_settings under the same key, so the next page gets the same
			// options.
			SetPasswordPage page = new SetPasswordPage(getHostContext(), null, params);
			pushPage(getHostContext(), page);
		}
	}
}
