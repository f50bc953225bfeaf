/*
 * Holds a short user profile and its authorized games, parsed from JSON; each authorized_games
 * element becomes an AuthorizedGame.
 */
package com.elmetia.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.elmetia.core.CardExtra;

public class UserSummary implements CardExtra, JsonModel {
	private String userId;

	private String nickname;

	private String headUrl;

	private String username;

	private ArrayList authorizedGames;

	@Override
	public String getId() {
		// Has no card identifier and always returns null; getUserId gives the user id.
		return null;
	}

	public String getUserId() {
		return userId;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public ArrayList getAuthorizedGames() {
		return authorizedGames;
	}

	@Override
	public void fromJSON(JSONObject json, String templateLocation) {
		// Unlike the other models here, this reads from json without a null check first.
		userId = json.optString("user_id");
		nickname = json.optString("nickname");
		headUrl = json.optString("head_url");
		username = json.optString("username");

		JSONArray array = json.optJSONArray("authorized_games");
		int count = array == null ? 0 : array.length();

		// Always a new list; each element, including a null from a non-object entry, is passed to
		// AuthorizedGame.fromJSON with no template location.
		authorizedGames = new ArrayList();
		for (int i = 0; i < count; i++) {
			JSONObject item = array.optJSONObject(i);
			AuthorizedGame game = new AuthorizedGame();
			game.fromJSON(item, null);
			authorizedGames.add(game);
		}
	}

}
