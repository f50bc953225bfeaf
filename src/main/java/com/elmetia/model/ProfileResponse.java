package com.elmetia.model;

import org.json.JSONObject;

/**
 * How the current user stands to another user: 0 no relation, 1 friends, 2 a friend request sent
 * and waiting, 3 the same user.
 */
public class ProfileResponse implements JsonModel {

	public int relationState;

	@Override
	public void fromJSON(JSONObject json, String templateLocation) {
		if (json != null) {
			relationState = json.optInt("relation");
		}
	}
}
