/*
 * Holds a discussion topic read from JSON. This includes the creator (parsed as a User), content,
 * counts, and the pinned and locked flags. Creation and modification times are kept both in server
 * seconds and in milliseconds. Images come from the images array, or failing that from the single
 * url field.
 */
package com.elmetia.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.elmetia.core.CardExtra;

public class Topic implements CardExtra, JsonModel {
	public long topicId;

	public User creator;

	public String content;

	public int likeCount;

	public long createTime;

	public long createTimeMs;

	public long modifyTime;

	public long modifyTimeMs;

	public boolean topped;

	public boolean locked;

	public String url;

	public ArrayList images;

	public int replyCount;

	public String platform;

	public static Topic create(JSONObject json) {
		Topic topic = new Topic();
		topic.fromJSON(json, null);
		return topic;
	}

	@Override
	public String getId() {
		// Converts the numeric id to text, so a topic without topic_id yields "0".
		return String.valueOf(topicId);
	}

	@Override
	public void fromJSON(JSONObject json, String templateLocation) {
		if (json != null) {
			platform = json.optString("platform");

			topicId = json.optLong("topic_id");

			JSONObject creatorObj = json.optJSONObject("creator");
			if (creatorObj != null) {
				// Replaced only when a creator object is present; otherwise any earlier creator is
				// kept.
				this.creator = User.create(creatorObj);
			}

			this.content = json.optString("content");
			this.likeCount = json.optInt("like_count");
			this.createTime = json.optLong("create_time");
			// Seconds times 1000; for example, a create_time of 1700 gives 1700000 ms.
			this.createTimeMs = this.createTime * 1000;

			this.modifyTime = json.optLong("modify_time");
			this.modifyTimeMs = this.modifyTime * 1000;

			// Any positive integer means true; 0, negative or missing means false. The same rule
			// applies to locked.
			this.topped = json.optInt("topped") > 0 ? true : false;
			this.locked = json.optInt("locked") > 0 ? true : false;
			this.url = json.optString("url");

			JSONArray imgArrays = json.optJSONArray("images");
			if (imgArrays != null) {
				this.images = new ArrayList();
				// Each element is expected to be an object; only its "url" is kept.
				for (int i = 0; i < imgArrays.length(); i++) {
					String url = imgArrays.optJSONObject(i).optString("url");
					this.images.add(url);
				}
			} else if (this.url != null) {
				// no image list: fall back to the single url field
				this.images = new ArrayList();
				this.images.add(url);
			}
			// Missing reply_count reads as 0.
			this.replyCount = json.optInt("reply_count");
		}
	}
}
