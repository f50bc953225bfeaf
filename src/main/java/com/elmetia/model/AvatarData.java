package com.elmetia.model;

import org.json.JSONObject;

import com.elmetia.core.CardExtra;

/**
 * A game shown by its picture: the home page's games, the "more games" list and the games a user
 * plays. url is the picture, storeUrl and downloadUrl where the game is got.
 */
public class AvatarData implements CardExtra, JsonModel {

	private String id;

	private String name;

	private String description;

	private String url;

	private String iconUrl;

	private String storeUrl;

	private String downloadUrl;

	public static AvatarData create(JSONObject json) {
		AvatarData data = new AvatarData();
		data.fromJSON(json, null);
		return data;
	}

	@Override
	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getUrl() {
		return url;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getStoreUrl() {
		return storeUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	@Override
	public void fromJSON(JSONObject json, String templateLocation) {
		if (json != null) {
			id = json.optString("id");
			name = json.optString("name");
			description = json.optString("description");
			url = json.optString("url");
			iconUrl = json.optString("icon_url");
			storeUrl = json.optString("store_url");
			downloadUrl = json.optString("download_url");
		}
	}
}
