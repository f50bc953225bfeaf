/*
 * Reads the "rewards" array of a reply into KTRewardItem objects, one for each entry, in order.
 */
package com.elmetia.model;

import com.elmetia.open.KTRewardItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The rewards a deep-link message or notice hands out, for the game to apply.
 */
public class RewardResponse implements JsonModel {

    public ArrayList<KTRewardItem> rewards = new ArrayList<KTRewardItem>();

    @Override
    public void fromJSON(JSONObject json, String templateLocation) {
        // Starts a new list, so calling fromJSON again replaces the rewards instead of adding to
        // them. A null JSON or a missing array leaves the list empty.
        rewards = new ArrayList<KTRewardItem>();
        JSONArray array = json == null ? null : json.optJSONArray("rewards");
        int count = array == null ? 0 : array.length();
        for (int i = 0; i < count; i++) {
            KTRewardItem item = new KTRewardItem();
            item.fromJSON(array.optJSONObject(i), templateLocation);
            rewards.add(item);
        }
    }
}
