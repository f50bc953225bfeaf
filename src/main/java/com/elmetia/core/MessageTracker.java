package com.elmetia.core;

import android.text.TextUtils;

import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.util.SettingsUtils;

import org.json.JSONObject;

/**
 * Follows the newest message id the player has been shown (kept as kt_query_last_msgid) and the
 * new-message state: flag 1 of DeviceCapabilities and the com.elmetia.newmsgstatus.changed event
 * (code 1, count = new messages). The same reply gives the other news: flags 4 (new friend
 * requests, also posted with code 4 and their count), 8 (new replies) and 16 (new likes), and 2
 * (account news) while 8 or 16 is set.
 */
public class MessageTracker {

    static final String LAST_MESSAGE_ID = "kt_query_last_msgid";

    private static MessageTracker instance;

    public static synchronized MessageTracker getInstance() {
        if (instance == null) {
            instance = new MessageTracker();
        }
        return instance;
    }

    /**
     * The newest message id the player has been shown, "0" before any.
     */
    public String getLastMessageId() {
        return SettingsUtils.getPreferences(AppContext.getContext()).getString(LAST_MESSAGE_ID, "0");
    }

    /**
     * The reply to NoticeApi.queryLastMessageId sent as the message box opens: the box shows every
     * message up to the newest, so that id is kept and the new-message state cleared.
     */
    public void onLastMessageIdLoaded(boolean success, Object result, Object error) {
        if (!success || !(result instanceof JSONObject)) {
            return;
        }
        String lastId = ((JSONObject) result).optString("last_msg_id");
        if (!TextUtils.isEmpty(lastId)) {
            SettingsUtils.putString(AppContext.getContext(), LAST_MESSAGE_ID, lastId);
        }
        setNewMessages(0);
    }

    /**
     * The reply to NoticeApi.queryLastMessageId(getLastMessageId()) sent outside the message box:
     * "count" messages came since the player last opened it, and "new_requests", "new_replies"
     * and "new_likes" since the player last listed them.
     */
    public void onNewMessagesCounted(boolean success, Object result, Object error) {
        if (success && result instanceof JSONObject) {
            JSONObject news = (JSONObject) result;
            int requests = news.optInt("new_requests");
            DeviceCapabilities.setFlag(4, requests > 0);
            DeviceCapabilities.setFlag(8, news.optInt("new_replies") > 0);
            DeviceCapabilities.setFlag(16, news.optInt("new_likes") > 0);
            DeviceCapabilities.setFlag(2, DeviceCapabilities.isFlagSet(8) || DeviceCapabilities.isFlagSet(16));
            post(4, requests);
            setNewMessages(news.optInt("count"));
        }
    }

    void setNewMessages(int count) {
        DeviceCapabilities.setFlag(1, count > 0);
        post(1, count);
    }

    private void post(int code, int count) {
        EventMessage message = new EventMessage("com.elmetia.newmsgstatus.changed");
        message.code = code;
        message.count = count;
        NotificationCenter.postNotification(message);
    }
}
