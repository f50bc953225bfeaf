/*
 * Keeps app-wide configuration in static fields. parse fills them from a JSON document; load reads
 * that document back from SharedPreferences as Base64-encoded UTF-8, and save writes it there.
 * parse stores the raw JSON, the enabled flag, app info, store trigger flags, topic categories and
 * analytics keys, then posts a base-info-updated notification whether or not parsing succeeded.
 * isAvailable and isStoreTriggerOn read the parsed state. load and save are synchronized on the
 * class, but parse is not.
 */
package com.elmetia.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.util.KTLog;
import com.lanvotec.util.SettingsUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseInfo {
	public static int appType;

	public static String appName;

	public static String appIconUrl;

	/**
	 * Maps Integer keys 0 to 3 (main page, discussion, user page, profile) to Boolean flags,
	 * filled by parse.
	 */
	private static Hashtable storeTriggers = new Hashtable();

	/**
	 * Set true only when parse reaches its end without an exception; nothing in this class resets
	 * it.
	 */
	private static boolean parsed;

	public static String analyticsKtAppKey;

	public static String analyticsGameAppKey;

	public static boolean loaded;

	public static ArrayList categories = new ArrayList();
	/**
	 * Defaults to true and becomes false only when the JSON "enabled" value is exactly "off".
	 */
	private static boolean enabled = true;
	/**
	 * Holds the raw text of the last JSON that parse could construct; save persists this string.
	 */
	public static String baseInfoJson;

	public static int gameId;
	public static int gameGroupId;
	public static String appDownloadUrl;
	public static String signature;

	/**
	 * Needs a completed parse as well as the flag, so it returns false before any parse even
	 * though enabled starts true.
	 */
	public static final boolean isAvailable() {
		return enabled && parsed;
	}

	/**
	 * The int key is autoboxed to Integer to match the keys parse stores; an absent key, as before
	 * parse or without store_config, reads as off.
	 */
	public static boolean isStoreTriggerOn(int key) {
		Object o = storeTriggers.get(key);
		return o != null ? (Boolean) o : false;
	}

	/**
	 * If a stored blob exists, it is decoded and handed to parse, and the method returns. The
	 * separate analytics key entries are read only when the blob is empty or missing, or the UTF-8
	 * conversion throws.
	 */
	public static synchronized void load(Context context) {
		SharedPreferences settings = SettingsUtils.getPreferences(context);
		String base64 = settings.getString("kt_app_baseinfo", null);
		if (!TextUtils.isEmpty(base64)) {
			byte[] baseInfo = Base64.decode(base64, Base64.DEFAULT);

			String json;
			try {
				json = new String(baseInfo, "utf-8");
				parse(json);
				// Skipping the fallback reads here leaves the keys as parse set them from
				// thirdparty_keys.
				return;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}
		analyticsKtAppKey = settings.getString("kt_analytics_appkey_for_kt", null);
		analyticsGameAppKey = settings.getString("kt_analytics_appkey_for_game", null);
	}

	public static boolean isParsed() {
		return parsed;
	}

	/**
	 * Mirrors load: when JSON is held, only the Base64 blob is written; otherwise only the
	 * analytics keys that are non-empty. Either way the editor is committed.
	 */
	public static synchronized void save(Context context) {
		SharedPreferences.Editor settings = SettingsUtils.getEditor(context);

		if (!TextUtils.isEmpty(baseInfoJson)) {
			String b64;
			try {
				// Base64.DEFAULT is the same flag load decodes with.
				b64 = Base64.encodeToString(baseInfoJson.getBytes("utf-8"), Base64.DEFAULT);
				settings.putString("kt_app_baseinfo", b64);
			} catch (Exception e) {
			}
		}
		else {
			if (!TextUtils.isEmpty(analyticsGameAppKey)) {
				settings.putString("kt_analytics_appkey_for_game", analyticsGameAppKey);
			}
			if (!TextUtils.isEmpty(analyticsKtAppKey)) {
				settings.putString("kt_analytics_appkey_for_kt", analyticsKtAppKey);
			}
		}
		SettingsUtils.commit(settings);
	}

	/**
	 * Only lowercase "on" counts, so a missing key, which optString returns as "", is off.
	 */
	private static boolean isOn(String value) {
		return "on".equals(value);
	}

	/**
	 * If an exception occurs partway, fields assigned before it keep their new values and parsed
	 * is left as it was.
	 */
	public static void parse(String json) {
		if (TextUtils.isEmpty(json)) {
			KTLog.d("KTBaseInfo","Parse KT base info failed! empty string");
		}

		try {
			JSONObject objJson = new JSONObject(json);

			// save info
			baseInfoJson = json;

			KTLog.v("KTBaseInfo","-----base info: " + objJson);
			// parse enabled flag
			String enb = objJson.optString("enabled");
			// A missing key gives "" and so leaves the feature enabled.
			enabled = !"off".equals(enb);
			signature = objJson.optString("s_s");

			// parse game/app info
			JSONObject appInfo = objJson.optJSONObject("app_info");
			if (appInfo != null) {
				appType = appInfo.optInt("app_type");
				gameId = appInfo.optInt("game_id");
				gameGroupId = appInfo.optInt("game_groupid");
				appName = appInfo.optString("app_name");
				appIconUrl = appInfo.optString("app_icon_url");
				appDownloadUrl = appInfo.optString("app_download_url");
			}

			// parse store trigger
			JSONObject storeTriggerConfig = objJson.optJSONObject("store_config");
			if (storeTriggerConfig != null) {
				JSONObject storeTriggerJson = storeTriggerConfig.optJSONObject("display_storetrigger_in");
				if (storeTriggerJson != null) {
					// These integer keys are the ones isStoreTriggerOn looks up.
					storeTriggers.put(0, isOn(storeTriggerJson.optString("mainpage")));
					storeTriggers.put(1, isOn(storeTriggerJson.optString("discussion")));
					storeTriggers.put(2, isOn(storeTriggerJson.optString("userpage")));
					storeTriggers.put(3, isOn(storeTriggerJson.optString("profile")));
				}
			}

			// parse topic category
			JSONObject topicConfig = objJson.optJSONObject("topic_config");
			if (topicConfig != null) {
				JSONArray categoryList = topicConfig.optJSONArray("category_list");
				if (categoryList != null) {
					// The list is cleared only when a new category_list arrives, so a config
					// without one keeps the previous categories.
					categories.clear();
					int categoryCount = categoryList.length();
					for (int i = 0; i < categoryCount; i++) {
						TopicCategory category = new TopicCategory();
						// getJSONObject throws for a non-object element, which aborts the rest of
						// parse before parsed is set.
						category.parse(categoryList.getJSONObject(i));
						categories.add(category);
					}
				}
			}

			// parse analytics keys
			JSONObject keys = objJson.optJSONObject("thirdparty_keys");
			if (keys != null) {
				// The keys are replaced only when thirdparty_keys is present; missing entries
				// become "".
				analyticsKtAppKey = keys.optString("analytics_elmetia");
				analyticsGameAppKey = keys.optString("analytics_game");
			}
			parsed = true;
		} catch (Exception e) {
			KTLog.e("KTBaseInfo","Parse KT base info failed!", e);
		}
		// Runs after both success and failure, so listeners must check isParsed or isAvailable.
		NotificationCenter.postNotification(new EventMessage("com.elmetia.notification.baseinfo.updated"));
	}

}
