/*
 * Holds a game's display data, read from JSON: icon, title, description, download link and a list
 * of screenshot URL strings.
 */
package com.elmetia.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.elmetia.core.CardExtra;

public class GameDetail implements CardExtra, JsonModel {
	public String iconUrl;

	public String title;

	public String description;

	public String downloadUrl;

	public ArrayList screenshots;

	@Override
	public String getId() {
		// Has no identifier of its own and always returns null.
		return null;
	}

	@Override
	public void fromJSON(JSONObject json, String templateLocation) {
		if (json != null) {
			iconUrl = json.optString("icon_url");
			title = json.optString("title");
			description = json.optString("description");
			downloadUrl = json.optString("download_url");

			JSONArray array = json.optJSONArray("screenshots");
			// A missing "screenshots" array counts as zero elements, so screenshots is always a
			// new, possibly empty list.
			int count = array == null ? 0 : array.length();

			this.screenshots = new ArrayList();
			for (int i = 0; i < count; i++) {
				// Each element is expected to be an object with a "url"; only that string is kept.
				String screenshotUrl = array.optJSONObject(i).optString("url");
				this.screenshots.add(screenshotUrl);
			}
		}
	}

}
