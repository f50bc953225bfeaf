package com.elmetia.model;

import com.elmetia.core.CardExtra;

import org.json.JSONObject;

/**
 * A friend request sent to the current user: its id, the user who sent it and when (seconds).
 */
public class FriendRequestItem implements CardExtra, JsonModel {

	public String id;

	public User user;

	public long time;

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void fromJSON(JSONObject json, String templateLocation) {
		if (json != null) {
			id = json.optString("id");
			time = json.optLong("time");
			JSONObject userJson = json.optJSONObject("user");
			if (userJson != null) {
				user = User.create(userJson);
			}
		}
	}
}
