/*
 * Typed get and put calls over one SharedPreferences file named "texasholdem", reached through a
 * lazily created shared instance. Every call looks the file up again from the Director's current
 * context, so the calls depend on the Director already holding one; a get returns the given
 * default when the key is absent.
 */
package com.solnefen.texasholdem.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.wiyun.engine.nodes.Director;

/**
 * The game's settings (avatars, tips, gift offers), kept in the activity's SharedPreferences.
 */
public class Preferences {
	static Preferences instance;

	public static Preferences getInstance() {
		if (instance == null) {
			instance = new Preferences();
		}
		return instance;
	}

	/** The running activity's preferences. */
	private SharedPreferences prefs() {
		return Director.getInstance().getContext().getSharedPreferences("texasholdem", Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean def) {
		return prefs().getBoolean(key, def);
	}

	public void putBoolean(String key, boolean value) {
		// apply updates the in-memory values at once, so later reads see them, and writes to disk
		// in the background.
		prefs().edit().putBoolean(key, value).apply();
	}

	public String getString(String key, String def) {
		return prefs().getString(key, def);
	}

	public void putString(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}

	public int getInt(String key, int def) {
		return prefs().getInt(key, def);
	}

	public void putInt(String key, int value) {
		prefs().edit().putInt(key, value).apply();
	}
}
