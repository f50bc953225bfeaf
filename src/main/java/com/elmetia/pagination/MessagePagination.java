package com.elmetia.pagination;

import com.elmetia.model.Paginator;

import org.json.JSONObject;

/**
 * One page of the message box. lastMessageId is the id the next page starts after: the id of this
 * page's last message, or the one the request was sent with when the page is empty.
 */
public class MessagePagination extends Paginator {

    public String lastMessageId;

    public MessagePagination(String arrayKey, Class clazz) {
        super(arrayKey, clazz);
    }

    @Override
    public void fromJSON(JSONObject json, String templateLocation) {
        super.fromJSON(json, templateLocation);
        if (json != null) {
            lastMessageId = json.optString("last_msg_id", "0");
        }
    }
}
