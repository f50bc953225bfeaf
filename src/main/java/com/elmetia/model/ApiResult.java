package com.elmetia.model;

import org.json.JSONObject;

/**
 * A reply that carries only a count or status code, e.g. how many friends were added.
 */
public class ApiResult implements JsonModel {

    public int code;

    @Override
    public void fromJSON(JSONObject json, String templateLocation) {
        if (json != null) {
            code = json.optInt("code");
        }
    }
}
