package com.elmetia.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.elmetia.core.CardExtra;

public class Reply implements CardExtra, JsonModel {

	public String replyId;

	public long topicId;

	public long createTimeMs;

	public String content;

	public User creator;

	public int likeCount;

	public int dislikeCount;

	public ArrayList images;

	public Topic topic;

	/**
	 * Shortcut for new Reply plus fromJSON with no template location.
	 */
	public static final Reply create(JSONObject json) {
		Reply reply = new Reply();
		reply.fromJSON(json, null);
		return reply;
	}

	@Override
	public String getId() {
		return replyId;
	}

	@Override
	public void fromJSON(JSONObject json, String templateLocation) {
		if (json != null) {
			this.replyId = json.optString("reply_id");
			this.topicId = json.optLong("topic_id");
			this.content = json.optString("content");

			JSONObject userObj = json.optJSONObject("creator");
			if (userObj != null) {
				// creator and topic are replaced only when their objects are present; otherwise
				// they keep any earlier value.
				this.creator = User.create(userObj);
			}

			// The server sends seconds, so this scales to milliseconds; for example, 1500 becomes
			// 1500000.
			this.createTimeMs = json.optLong("create_time") * 1000;
			this.likeCount = json.optInt("like_count");
			this.dislikeCount = json.optInt("dislike_count");

			JSONArray array = json.optJSONArray("images");
			int count = array == null ? 0 : array.length();

			// Always a new list, left empty when "images" is missing; each element contributes its
			// "url" string.
			this.images = new ArrayList();
			for (int i = 0; i < count; i++) {
				String screenshotUrl = array.optJSONObject(i).optString("url");
				this.images.add(screenshotUrl);
			}

			JSONObject topicObj = json.optJSONObject("topic");
			if (topicObj != null) {
				this.topic = Topic.create(topicObj);
			}
		}
	}

}
