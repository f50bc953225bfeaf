package com.elmetia.model;

import org.json.JSONObject;

/**
 * A text the server keeps for the player to read, such as the terms of service, under "title".
 */
public class TipInfo implements JsonModel {

	private String title;

	public String getTitle() {
		return title;
	}

	@Override
	public void fromJSON(JSONObject json, String templateLocation) {
		if (json != null) {
			title = json.optString("title");
		}
	}
}
