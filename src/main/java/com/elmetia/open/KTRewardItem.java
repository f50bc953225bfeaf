package com.elmetia.open;

import com.elmetia.model.JsonModel;

import org.json.JSONObject;

/**
 * A reward the SDK hands to the game: its type, shown name and amount.
 */
public class KTRewardItem implements JsonModel {

    private String typeId;

    private String name;

    private String value;

    @Override
    public void fromJSON(JSONObject json, String templateLocation) {
        if (json != null) {
            typeId = json.optString("type_id");
            name = json.optString("name");
            value = json.optString("value");
        }
    }

    public String getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
