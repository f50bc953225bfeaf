package com.elmetia.model;

import java.util.ArrayList;

import org.json.JSONObject;

import com.elmetia.core.CardExtra;

/**
 * One topic of a user's topic list: the topic with its author's name and the time of its last
 * activity (author), and what the row shows of it (content). The item is a topic's JSON with
 * "time" (seconds) and, when someone liked the topic, "liked_by" (that user).
 */
public class Feed implements CardExtra, JsonModel {

	public Entry author;

	public Content content;

	/**
	 * The topic, with the name shown for it and the time of its last activity in the server's
	 * seconds.
	 */
	public static class Entry extends Topic {
		public String name;

		public long time;

		@Override
		public void fromJSON(JSONObject json, String templateLocation) {
			super.fromJSON(json, templateLocation);
			if (json != null) {
				name = creator != null ? creator.nickname : "";
				time = json.optLong("time");
			}
		}
	}

	/**
	 * The topic's text and picture urls; extra is the user who liked it, or null.
	 */
	public static class Content {
		public String text;

		public ArrayList<String> images = new ArrayList<String>();

		public User extra;
	}

	@Override
	public String getId() {
		return author == null ? null : author.getId();
	}

	@Override
	public void fromJSON(JSONObject json, String templateLocation) {
		if (json != null) {
			author = new Entry();
			author.fromJSON(json, templateLocation);
			content = new Content();
			content.text = author.content;
			if (author.images != null) {
				for (Object url : author.images) {
					content.images.add((String) url);
				}
			}
			JSONObject liker = json.optJSONObject("liked_by");
			if (liker != null) {
				content.extra = User.create(liker);
			}
		}
	}
}
