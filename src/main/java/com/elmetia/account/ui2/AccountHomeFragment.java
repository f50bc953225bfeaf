/*
 * Routes the account tab to the right page for the current login state, and routes again whenever
 * that state changes. The constructor subscribes this instance to the logout and
 * login-or-register-finished notifications. update() reacts to either one by calling start(),
 * which leads back into onStart(). onStart() then hands off through hideWithAnimation, either to
 * the user's own profile page or to a login page.
 */
package com.elmetia.account.ui2;

import android.content.Intent;

import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.elmetia.account.ui.SnsLoginPage;
import com.elmetia.core.AppContext;
import com.elmetia.core.page.Lifecycle;
import com.elmetia.login.LoginManager;
import com.elmetia.login.LoginSettings;
import com.elmetia.widget.DialogView;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * 帐号首页
 */
public class AccountHomeFragment extends Lifecycle implements Observer {
	public AccountHomeFragment(DialogView view) {
		super(view);
		// Both names must match the strings tested in update(). A notification under any other
		// name arrives but is ignored.
		NotificationCenter.addObserver(this, "elmetia.notification.account.logout");
		NotificationCenter.addObserver(this, "com.elmetia.notification.account.loginorregister.finish");
	}
	
	@Override
	protected void onStart() {
		// A logged-in user gets UserProfilePage with is_myprofile set and the current user under
		// "model". Otherwise SnsLoginPage gets a LoginSettings under "login_settings".
		if (LoginManager.isLoggedIn()) {
			Intent intent = new Intent();
			intent.putExtra("is_myprofile", true);
			HashMap arguments = new HashMap();
			arguments.put("model", LoginManager.getCurrentUser());
			UserProfilePage page = new UserProfilePage(AppContext.getContext(), intent, arguments);
			hideWithAnimation(page, null, null);
		} else {
			LoginSettings setting = new LoginSettings();
			// closable is cleared before the settings are handed to SnsLoginPage.
			setting.closable = false;
			
			HashMap arguments = new HashMap();
			arguments.put("login_settings", setting);
			SnsLoginPage page = new SnsLoginPage(AppContext.getContext(), null, arguments);
			hideWithAnimation(page, null, null);
		}
		
	}
	
	@Override
	public void update(Observable observable, Object data) {
		// Payloads that are not an EventMessage, and messages under other names, fall through
		// without any action.
		if (data != null && data instanceof EventMessage) {
			EventMessage message = (EventMessage)data;
			if (message.matches("com.elmetia.notification.account.loginorregister.finish") || 
					message.matches("elmetia.notification.account.logout")) {
				start();
			}
		}
	}
	
}
