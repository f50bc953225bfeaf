package com.elmetia.model;

import com.lanvotec.util.KTLog;
import com.elmetia.core.CardExtra;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message of the message box, or a notice the game shows over itself (the same fields serve
 * both).
 *
 * type: "reward", "notification", "invite", "deeplink", or "0" for a plain message.
 * status (messages): "1" unread, "0" read, "2" its reward received.
 * noticeType (notices): 0 banner, 1 sticky, 3 interstitial.
 * rewardStatus (notices): "2" once the current user has claimed the notice's reward.
 */
public class MessageData implements CardExtra, JsonModel {

    public String id;

    public String type;

    public String status;

    public int noticeType;

    public String noticeId;

    public String title;

    public String content;

    /** Message row picture. */
    public String imageUrl;

    /** Notice icon. */
    public String iconUrl;

    /** Opened by the message's icon or the notice's button. */
    public String link;

    /** Replaces the notice button's text. */
    public String label;

    public String rewardStatus;

    /** Shown when the message is shared. */
    public String shareText;

    /** Seconds since 1970. */
    public long time;

    /** Set once the row shows its whole text. */
    public boolean expanded;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void fromJSON(JSONObject json, String templateLocation) {
        if (json != null) {
            id = json.optString("id");
            type = json.optString("type");
            status = json.optString("status");
            noticeType = json.optInt("notice_type");
            noticeId = json.optString("notice_id");
            title = json.optString("title");
            content = json.optString("content");
            imageUrl = json.optString("image_url");
            iconUrl = json.optString("icon_url");
            link = json.optString("link");
            label = json.optString("label");
            rewardStatus = json.optString("reward_status");
            shareText = json.optString("share_text");
            time = json.optLong("time");
        }
    }

    /**
     * The same keys fromJSON reads.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("type", type);
            json.put("status", status);
            json.put("notice_type", noticeType);
            json.put("notice_id", noticeId);
            json.put("title", title);
            json.put("content", content);
            json.put("image_url", imageUrl);
            json.put("icon_url", iconUrl);
            json.put("link", link);
            json.put("label", label);
            json.put("reward_status", rewardStatus);
            json.put("share_text", shareText);
            json.put("time", time);
        } catch (JSONException e) {
            KTLog.d("KTMessageData", "", e);
        }
        return json;
    }
}
