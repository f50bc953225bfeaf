package com.elmetia.open;

import java.util.Map;

/**
 * A leaderboard entry: the user with rank and score.
 */
public class KTLeaderboardUser extends KTUser {

    private String extendParams;

    private Map<String, String> dataMap;

    private String headerRawData;

    /**
     * The SDK's id of the user, the same as getUserId().
     */
    public String getUserIdInSDK() {
        return getUserId();
    }

    public String getExtend_params() {
        return extendParams;
    }

    public void setExtend_params(String extendParams) {
        this.extendParams = extendParams;
    }

    public Map<String, String> getDataMap() {
        return dataMap;
    }

    public String getHeaderRawData() {
        return headerRawData;
    }
}
