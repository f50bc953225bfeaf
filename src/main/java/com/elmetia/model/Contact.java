package com.elmetia.model;

import com.elmetia.core.CardExtra;

import org.json.JSONObject;

/**
 * One entry of the phone's address book. Entries the server matched to a player carry that
 * player (user), whether the player is already a friend (isFriend 1) and status 1; an entry only
 * in the address book has status 0 and no user.
 */
public class Contact implements CardExtra, JsonModel {

	public String name;

	public String phone;

	public String regionCode;

	/** Set to 1 on every entry the server returned. */
	public int matched;

	public int isFriend;

	public int status;

	/** A friend request to the player was sent. */
	public boolean pending;

	/** The second line of the row: the player's nickname. */
	public String detail;

	public User user;

	@Override
	public String getId() {
		return user == null ? phone : user.userId;
	}

	@Override
	public void fromJSON(JSONObject json, String templateLocation) {
		if (json != null) {
			phone = json.optString("phone_number");
			regionCode = json.optString("phone_regioncode");
			isFriend = json.optInt("is_friend");
			status = json.optInt("status");
			pending = json.optInt("requested") > 0;
			JSONObject userJson = json.optJSONObject("user");
			if (userJson != null) {
				user = User.create(userJson);
				name = user.nickname;
				detail = user.nickname;
			}
		}
	}
}
