/*
 * Holds a topic category's numeric id and name, parsed from a JSON object.
 */
package com.elmetia.model;

import org.json.JSONObject;

public class TopicCategory {
	public int categoryId;

	public String categoryName;

	public void parse(JSONObject json) {
		if (json != null) {
			categoryId = json.optInt("id");
			categoryName = json.optString("name");
		}
	}
}
