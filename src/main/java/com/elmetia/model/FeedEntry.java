package com.elmetia.model;

import org.json.JSONObject;

import com.elmetia.core.CardExtra;

/**
 * One entry of the community topic list: a Topic, or a GameDetail when the entry's "type" is
 * "game" (a game shown between the topics). data holds the one read.
 */
public class FeedEntry implements CardExtra, JsonModel {

	public Object data;

	@Override
	public String getId() {
		return data instanceof CardExtra ? ((CardExtra) data).getId() : null;
	}

	@Override
	public void fromJSON(JSONObject json, String templateLocation) {
		if (json != null) {
			if ("game".equals(json.optString("type"))) {
				GameDetail game = new GameDetail();
				game.fromJSON(json, templateLocation);
				data = game;
			} else {
				Topic topic = new Topic();
				topic.fromJSON(json, templateLocation);
				data = topic;
			}
		}
	}
}
