package com.elmetia.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvotec.util.SettingsUtils;

/**
 * How the last login on this device was made, kept over a restart: its type and what it was made
 * with (the account name, phone number, SNS plugin or game user id).
 */
public class LoginState {

	public static final int TYPE_NONE = 0;
	public static final int TYPE_ACCOUNT = 1;
	public static final int TYPE_PHONE = 2;
	public static final int TYPE_SNS = 3;
	public static final int TYPE_GAME_USER = 4;

	private static final String PREF_TYPE = "kt_login_state_type";
	private static final String PREF_AUTH_INFO = "kt_login_state_auth";

	public int type;

	public String authInfo;

	/**
	 * The saved state; type TYPE_NONE when no login was made yet.
	 */
	public static LoginState get(Context context) {
		SharedPreferences pref = SettingsUtils.getPreferences(context);
		LoginState state = new LoginState();
		state.type = pref.getInt(PREF_TYPE, TYPE_NONE);
		state.authInfo = pref.getString(PREF_AUTH_INFO, null);
		return state;
	}

	static void save(Context context, int type, String authInfo) {
		SharedPreferences.Editor editor = SettingsUtils.getEditor(context);
		editor.putInt(PREF_TYPE, type);
		editor.putString(PREF_AUTH_INFO, authInfo);
		SettingsUtils.commit(editor);
	}
}
