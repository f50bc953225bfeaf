package com.elmetia.model;

import org.json.JSONObject;

import com.elmetia.core.CardExtra;

/**
 * One entry of the friends' activity: a friend (user) posted a topic ("topic"), replied
 * ("reply"), liked a topic ("like_topic") or liked a reply ("like_reply") at time (seconds).
 */
public class TopicRecord implements CardExtra, JsonModel {

	public String type;

	public Record topic;

	public Reply reply;

	public User user;

	public long time;

	/**
	 * The topic acted on, with the time of its last reply in seconds (0 when it has none).
	 */
	public static class Record extends Topic {
		public long lastReplyTime;

		@Override
		public void fromJSON(JSONObject json, String templateLocation) {
			super.fromJSON(json, templateLocation);
			if (json != null) {
				lastReplyTime = json.optLong("last_reply_time");
			}
		}
	}

	@Override
	public String getId() {
		return topic == null ? null : topic.getId();
	}

	@Override
	public void fromJSON(JSONObject json, String templateLocation) {
		if (json != null) {
			type = json.optString("type");
			time = json.optLong("time");
			JSONObject topicObj = json.optJSONObject("topic");
			if (topicObj != null) {
				topic = new Record();
				topic.fromJSON(topicObj, templateLocation);
			}
			JSONObject replyObj = json.optJSONObject("reply");
			if (replyObj != null) {
				reply = Reply.create(replyObj);
			}
			JSONObject userObj = json.optJSONObject("user");
			if (userObj != null) {
				user = User.create(userObj);
			}
		}
	}
}
