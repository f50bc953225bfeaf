package com.elmetia.model;

import org.json.JSONObject;

/**
 * A model filled from the JSON of a server reply. Implementations need a public no-argument
 * constructor, since lists build their items by reflection.
 */
public interface JsonModel {

    /**
     * @param templateLocation the sub key a list passes on to its items; may be null
     */
    void fromJSON(JSONObject json, String templateLocation);
}
