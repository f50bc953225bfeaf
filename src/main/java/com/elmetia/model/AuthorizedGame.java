package com.elmetia.model;

import org.json.JSONObject;

/**
 * One game a user has played, as listed under a UserSummary's "authorized_games".
 */
public class AuthorizedGame implements JsonModel {

	public String gameId;

	public String name;

	public String iconUrl;

	@Override
	public void fromJSON(JSONObject json, String templateLocation) {
		if (json != null) {
			gameId = json.optString("game_id");
			name = json.optString("name");
			iconUrl = json.optString("icon_url");
		}
	}
}
