package com.elmetia.model;

import org.json.JSONObject;

/**
 * Whether a share earned a reward; the reward itself comes as a message in the message box.
 */
public class RewardResult implements JsonModel {

    public boolean rewarded;

    @Override
    public void fromJSON(JSONObject json, String templateLocation) {
        if (json != null) {
            rewarded = json.optBoolean("rewarded");
        }
    }
}
