package com.elmetia.core;

import android.text.TextUtils;

import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.util.SettingsUtils;

import org.json.JSONObject;

/**
 * Follows the newest message id the player has been shown (kept as kt_query_last_msgid) and the
 * new-message state: flag 1 of DeviceCapabilities and the com.elmetia.newmsgstatus.changed event
 * (code 1, count = new messages).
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
     * "count" messages came since the player last opened it.
     */
    public void onNewMessagesCounted(boolean success, Object result, Object error) {
        if (success && result instanceof JSONObject) {
            setNewMessages(((JSONObject) result).optInt("count"));
        }
    }

    void setNewMessages(int count) {
        DeviceCapabilities.setFlag(1, count > 0);
        EventMessage message = new EventMessage("com.elmetia.newmsgstatus.changed");
        message.code = 1;
        message.count = count;
        NotificationCenter.postNotification(message);
    }
}
