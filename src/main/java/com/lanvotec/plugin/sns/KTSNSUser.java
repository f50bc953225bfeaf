package com.lanvotec.plugin.sns;

/**
 * A friend reported by an SNS plugin.
 */
public class KTSNSUser {

    private String userId;

    private String nickname;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }
}
