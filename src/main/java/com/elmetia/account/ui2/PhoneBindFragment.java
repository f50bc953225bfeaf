/*
 * Phone-binding page built on AccountBasePage. The getter overrides give the base page the view
 * ids for the number, code, country, send-code and bind controls. The password field is used only
 * when the current user has no password: getSecondInputViewId returns 0 otherwise, onViewReady
 * reveals the field, and onClick reads it. Pressing bind sends countryCode's dial code, the
 * number, the optional password and the code to AccountApi.bindPhone. On success it updates and
 * saves the cached user, posts a phone-bind notification and calls enter.
 */
package com.elmetia.account.ui2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.elmetia.account.api.AccountApi;
import com.elmetia.account.ui.AccountBasePage;
import com.elmetia.core.page.PageUtils;
import com.elmetia.core.page.TabbarFactory;
import com.elmetia.core.page.TabbarOptions;
import com.elmetia.login.LoginManager;
import com.elmetia.model.User;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.Toaster;
import com.elmetia.tools.Tools;

import java.util.HashMap;

public class PhoneBindFragment extends AccountBasePage {

	public PhoneBindFragment(Context context, Intent intent, HashMap arguments) {
		super(context, intent, arguments);
	}

	@Override
	protected View createHeader(Context context) {
		TabbarOptions option = new TabbarOptions();
		option.showLeftButton = true;
		option.title = context.getString(StringRes.bind_phone);
		return TabbarFactory.createOverlay(context, this, option);
	}
	
	@Override
	protected void onViewReady(Context context, View v) {
		super.onViewReady(context, v);
		User user = LoginManager.getCurrentUser();
		// Here and in onClick, getCurrentUser() is dereferenced without a null check, so a
		// logged-in user is required when the view becomes ready and when bind is pressed.
		if (!user.hasPassword()) {
			v.findViewById(getSecondInputViewId()).setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void configureView(Context context, View root, int pos) {
	}

	@Override
	protected int[] getClickIds() {
		return new int[] { IdRes.bind_button, IdRes.country_view, IdRes.send_code_button };
	}

	@Override
	protected int getLayoutId() {
		return LayoutRes.phone_bind;
	}

	@Override
	protected int getNumberInputViewId() {
		return IdRes.phone_input;
	}

	@Override
	protected int getCodeViewId() {
		return IdRes.code_input;
	}
	
	@Override
	protected int getCountryViewId() {
		return IdRes.country_view;
	}

	@Override
	protected int getSecondInputViewId() {
		User user = LoginManager.getCurrentUser();
		if (user.hasPassword()) {
			// 0 means there is no password field. onViewReady and onClick look up this id only
			// when hasPassword() is false, so 0 is never passed to findViewById there.
			return 0;
		}
		return IdRes.password_input;
	}

	@Override
	protected int getViewType() {
		return 0;
	}

	@Override
	protected int getAccountType() {
		return 1;
	}

	@Override
	protected int getSendCodeButtonId() {
		return IdRes.send_code_button;
	}

	@Override
	protected int getSubmitButtonId() {
		return IdRes.bind_button;
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs for every click before the bind-button branch.
		super.onClick(v);
		if (v.getId() == IdRes.bind_button) {
			String phoneNumber = ((TextView)getContentView().findViewById(getNumberInputViewId())).getText().toString();
			String verifyCode = ((TextView)getContentView().findViewById(getCodeViewId())).getText().toString();
			String password = null;
			User user = LoginManager.getCurrentUser();
			if (!user.hasPassword()) {
				password = ((TextView)getContentView().findViewById(getSecondInputViewId())).getText().toString();
			}
			boolean ok = false;
			// A user who already has a password skips the check and sends a null password.
			// Otherwise Tools.checkPassword must accept the typed value or nothing is sent.
			if (user.hasPassword() || Tools.checkPassword(getHostContext(), password)) {
				ok = true;
			}
			if (!ok) {
				return;
			}
			AccountApi.bindPhone(countryCode.dialCode, phoneNumber, password, verifyCode, new KTNetRequestListener() {
				
				@Override
				public void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object error) {
					if (success) {
						// A logout while the request was pending leaves no cached user to update.
						if (LoginManager.getCurrentUser() != null) {
							// The cached user's password is set to 1, and the phone number and
							// region code are copied from the result before saving.
							LoginManager.getCurrentUser().password = 1;
							User changedUser = (User) result;
							User thisUser = LoginManager.getCurrentUser();
							thisUser.phoneNumber = changedUser.phoneNumber;
							thisUser.phoneRegionCode = changedUser.phoneRegionCode;
							LoginManager.saveUser(getHostContext());
						}

						Toaster.show(StringRes.bind_phone_success);

						NotificationCenter.postNotification(new EventMessage("elmetia.notification.account.phone.bind"));
						enter(getHostContext());
					} else {
						PageUtils.showError(error);
					}
				}
			});
		}
	}

}
