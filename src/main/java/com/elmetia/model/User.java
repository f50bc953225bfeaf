/*
 * Represents a user account read from JSON, along with the login fields of the current user, and
 * writes it back with toJson. mergeFrom lets non-empty values from another User override this
 * one's. The receive-new-status flag is stored in SharedPreferences under a key suffixed with
 * userId. For the logged-in user, getAvatar loads the avatar lazily through the thumbnail cache;
 * UserAvatarCallback then stores the bitmap and clears avatarLoading, which avoids duplicate
 * requests.
 */
package com.elmetia.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lanvotec.util.KTLog;
import com.lanvotec.util.SettingsUtils;
import com.elmetia.core.AppContext;
import com.elmetia.core.CardExtra;
import com.elmetia.imagecache.ImageCache;
import com.elmetia.login.LoginManager;
import com.elmetia.open.KTUser;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.ImageLoader;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class User implements CardExtra, JsonModel, Cloneable {
	public String username;

	public String nickname;

	/** user login token */
	public String userToken;

	/**
	 * Kept as an int; hasPassword treats any positive value as set.
	 */
	public int password;

	/**
	 * getGenderText reads 1 as male, 2 as female and anything else as unknown; fromJSON maps
	 * values of 3 or more to 0.
	 */
	public int gender = 0;

	public String city;

	public String email;

	public String userId;

	public String gameUserId;

	public int replyCount;

	public int topicCount;

	public int topicFollowCount;

	public int beLikedCount;

	public String headUrl;

	public long lastLikeDate;

	/**
	 * lastLikeDate is in server seconds; this copy is in milliseconds.
	 */
	public long lastLikeDateMs;

	public int friendCount;

	public boolean needPresentNickname;

	public boolean newRegistered;

	public String phoneNumber;

	public String phoneRegionCode;

	public int snsCount;

	public String snsType = null;

	/**
	 * Maps SNS key names to account strings; fromJSON stores only non-empty accounts.
	 */
	public Hashtable snsList = new Hashtable();

	public String extra;

	/**
	 * Defaults to on; loadReceiveStatus overrides it from preferences.
	 */
	public boolean receiveNewStatus = true;

	public static final User create(JSONObject userJson) {
		User user = new User();
		user.fromJSON(userJson, null);
		return user;
	}

	@Override
	public String getId() {
		return userId;
	}

	public String getGenderText(Context context) {
		return context.getString(gender == 1 ? StringRes.genderMale : gender == 2 ? StringRes.genderFemale : StringRes.genderUnknown);
	}

	public String getSnsAccount(String key) {
		// Returns null for a key with no account.
		return snsList != null ? (String) snsList.get(key) : null;
	}

	/**
	 * For each listed field, a non-empty string or positive int from the other user wins;
	 * otherwise this user's value stays. For example, an incoming topicCount of 0 with a current 5
	 * keeps 5. The two booleans are always copied. Token, phone fields, gameUserId and snsList are
	 * not touched.
	 */
	public void mergeFrom(User user) {
		if (user != null) {
			headUrl = pickNonEmpty(user.headUrl, headUrl);
			email = pickNonEmpty(user.email, email);
			beLikedCount = pickPositive(user.beLikedCount, beLikedCount);
			topicCount = pickPositive(user.topicCount, topicCount);
			city = pickNonEmpty(user.city, city);
			replyCount = pickPositive(user.replyCount, replyCount);
			nickname = pickNonEmpty(user.nickname, nickname);
			friendCount = pickPositive(user.friendCount, friendCount);
			gender = pickPositive(user.gender, gender);
			password = pickPositive(user.password, password);
			snsCount = pickPositive(user.snsCount, snsCount);
			username = pickNonEmpty(user.username, username);
			topicFollowCount = pickPositive(user.topicFollowCount, topicFollowCount);
			userId = pickNonEmpty(user.userId, userId);
			needPresentNickname = user.needPresentNickname;
			newRegistered = user.newRegistered;
		}
	}

	private static int pickPositive(int val1, int val2) {
		if (val1 > 0) {
			return val1;
		}
		return val2;
	}

	private static String pickNonEmpty(String str1, String str2) {
		if (TextUtils.isEmpty(str1)) {
			return str2;
		}
		return str1;
	}

	public User() {
		gender = 0;
	}

	/**
	 * Writes mostly the keys fromJSON reads. friendCount goes out as a top-level "count", while
	 * fromJSON reads it from a nested "friends" object.
	 */
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("user_token", userToken);
			json.put("user_id", userId);
			json.put("nickname", nickname);
			json.put("username", username);
			json.put("gender", gender);
			json.put("email", email);
			json.put("head_url", headUrl);
			json.put("city", city);
			json.put("reply_count", replyCount);
			json.put("topic_count", topicCount);
			json.put("topic_follow_count", topicFollowCount);
			json.put("be_liked_count", beLikedCount);
			json.put("password", password);
			// Converts back to seconds by dividing by 1000 and narrowing to int.
			json.put("last_like_date", (int) (lastLikeDate / 1000));
			json.put("login_user_id", gameUserId);
			json.put("count", friendCount);
			json.put("require_nickname", needPresentNickname ? 1 : 0);
			json.put("phone_number", phoneNumber);
			json.put("phone_regioncode", phoneRegionCode);

			JSONObject snsAccounts = new JSONObject();
			// Flattens the Hashtable into a nested JSON object of key to account.
			for (Enumeration e = snsList.keys(); e.hasMoreElements();) {
				String snsKey = (String) e.nextElement();
				snsAccounts.put(snsKey, snsList.get(snsKey));
			}
			json.put("sns_list", snsAccounts);
			json.put("sns_type", snsType);
		} catch (JSONException e) {
			// On failure the object is returned holding whatever was put before the exception.
			KTLog.e("UserModel","toJson failed",e);
		}
		return json;
	}

	public void loadReceiveStatus(Context context) {
		if (context != null) {
			SharedPreferences pref = SettingsUtils.getPreferences(context);
			// 2 marks the status as switched off; anything else counts as on
			receiveNewStatus = pref.getInt("receive_new_status" + userId, 0) != 2;
		}
	}

	public User copy() {
		User obj = null;
		try {
			// Object.clone makes a shallow copy, so the copy shares the same snsList Hashtable and
			// other referenced objects.
			obj = (User) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return obj;
	}

	public void saveReceiveStatus(Context context) {
		if (context != null) {
			String key = "receive_new_status" + userId;
			SharedPreferences.Editor ed = SettingsUtils.getEditor(context);
			// Stores 1 for on and 2 for off, matching the check in loadReceiveStatus.
			ed.putInt(key, receiveNewStatus ? 1 : 2);
			SettingsUtils.commit(ed);
		}
	}

	@Override
	public Object clone() {
		return copy();
	}
	public KTUser toKTUser(){
		KTUser user = new KTUser();
		user.setCity(city);
		user.setGender(gender);
		user.setHeaderUrl(headUrl);
		user.setNickname(nickname);
		user.setUserId(userId);
		user.setGameUserId(gameUserId);
		user.setNeedPresentNickname(needPresentNickname);
		return user;
	}

	public boolean isCurrentUser() {
		if(LoginManager.isLoggedIn()) {
			// Compares the logged-in user's userId with this one's, so two separate User objects
			// for the same account both count as current.
			return LoginManager.getCurrentUser().userId.equals(this.userId);
		}
		return false;
	}

	/**
	 * Package-private so UserAvatarCallback can set the bitmap and reset the loading flag.
	 */
	Bitmap avatar;
	boolean avatarLoading;

	/**
	 * Returns null for users other than the current one and until the image arrives. The first
	 * call starts the load, and later calls return the cached bitmap.
	 */
	public Bitmap getAvatar() {
		if(!isCurrentUser()) {
			return null;
		}
		if(avatar != null) {
			return avatar;
		}
		loadAvatar();
		return null;
	}
	/**
	 * synchronized together with avatarLoading lets only one request run at a time; it asks the
	 * thumbnail cache for a 120x120 resized version of headUrl.
	 */
	private synchronized void loadAvatar() {
		if(avatarLoading){
			return;
		}
		if(!TextUtils.isEmpty(headUrl)) {
			avatarLoading = true;
			ImageCache.getThumbCache().loadBitmap(ImageLoader.resizedUrl(headUrl, 120, 120), new UserAvatarCallback(this));
		}
	}

	@Override
	public void fromJSON(JSONObject json, String templateLocation) {
		if (json != null) {
			this.userId = json.optString("user_id");

			this.nickname = json.optString("nickname");
			this.username = json.optString("username");

			int genderStatus = json.optInt("gender");
			// Keeps 0, 1 and 2; for example, 3 becomes 0, which getGenderText shows as unknown.
			this.gender = (genderStatus >= 3) ? 0 : genderStatus;
			this.email = json.optString("email");
			this.headUrl = json.optString("head_url");
			this.needPresentNickname = json.optInt("require_nickname") > 0 ? true : false;
			this.city = json.optString("city");
			this.replyCount = json.optInt("reply_count");
			this.topicCount = json.optInt("topic_count");

			this.topicFollowCount = json.optInt("topic_follow_count");
			this.beLikedCount = json.optInt("be_liked_count");

			this.lastLikeDate = json.optLong("last_like_date");
			this.lastLikeDateMs = this.lastLikeDate * 1000;

			this.userToken = json.optString("user_token");
			this.password = json.optInt("password");
			this.gameUserId = json.optString("login_user_id");
			this.phoneNumber = json.optString("phone_number");
			this.phoneRegionCode = json.optString("phone_regioncode");

			newRegistered = json.optInt("new_registered") > 0;
			JSONObject friendsJSON = (JSONObject) json.opt("friends");
			// friendCount is updated only when a friends object is present; otherwise the previous
			// count stays.
			if (friendsJSON != null) {
				this.friendCount = friendsJSON.optInt("count");
			}
			// Cleared before refilling so accounts from an earlier parse do not linger.
			snsList.clear();
			snsType = json.optString("sns_type");
			JSONObject listJson = json.optJSONObject("sns_list");
			if (listJson != null && listJson.length() > 0) {

				Iterator k = listJson.keys();
				while (k.hasNext()) {
					String snsKey = (String) k.next();
					String snsAccount = listJson.optString(snsKey);
					if(!TextUtils.isEmpty(snsAccount)) {
						snsList.put(snsKey,snsAccount);
					}
				}
			}
			// Counts only the non-empty accounts that were kept.
			this.snsCount = snsList.size();
			// Must run after userId is set, because the preference key is built from it.
			loadReceiveStatus(AppContext.getContext());
		}
	}

	public void clearAvatar() {
		// The next getAvatar call for the current user starts a fresh load.
		avatar = null;
	}

	public boolean hasPassword() {
		return password > 0;
	}

	@Override
	public String toString() {
		return toJson().toString();
	}



}
