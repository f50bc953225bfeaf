package com.elmetia.model;

import org.json.JSONObject;

/**
 * A player near the current user: the user, how far away in metres (count) and mode 1 when the
 * player is already a friend, 0 otherwise.
 */
public class NearbyUser extends User {

	public int count;

	public int mode;

	@Override
	public void fromJSON(JSONObject json, String templateLocation) {
		super.fromJSON(json, templateLocation);
		if (json != null) {
			count = json.optInt("distance");
			mode = json.optInt("mode");
		}
	}
}
