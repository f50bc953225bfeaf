/*
 * Holds one leaderboard entry read from a server reply and turns it into the KTLeaderboardUser
 * handed to the game. fromJSON fills the fields, and toLeaderboardUser copies them afterwards.
 * Keys missing from the JSON leave 0 or an empty string rather than null, so the copy never
 * carries nulls from a missing key.
 */
package com.elmetia.model;

import com.elmetia.open.KTLeaderboardUser;

import org.json.JSONObject;

/**
 * One entry of a leaderboard: a user's rank and score, with the user's public fields under the
 * same keys as in User.
 */
public class LeaderboardModel implements JsonModel {

    public int rank;

    public long score;

    public String userId;

    public String gameUserId;

    public String nickname;

    public int gender;

    public String city;

    public String headUrl;

    public String extendParams;

    @Override
    public void fromJSON(JSONObject json, String templateLocation) {
        if (json != null) {
            rank = json.optInt("rank");
            score = json.optLong("score");
            userId = json.optString("user_id");
            // The game's own user id comes from "login_user_id", not from a key named after the
            // field.
            gameUserId = json.optString("login_user_id");
            nickname = json.optString("nickname");
            gender = json.optInt("gender");
            city = json.optString("city");
            headUrl = json.optString("head_url");
            extendParams = json.optString("extend_params");
        }
    }

    /**
     * Builds a new object on each call from the fields as they stand. Called before fromJSON, it
     * copies zeros and nulls.
     */
    public KTLeaderboardUser toLeaderboardUser() {
        KTLeaderboardUser user = new KTLeaderboardUser();
        user.setRank(rank);
        user.setScore(score);
        user.setUserId(userId);
        user.setGameUserId(gameUserId);
        user.setNickname(nickname);
        user.setGender(gender);
        user.setCity(city);
        user.setHeaderUrl(headUrl);
        user.setExtend_params(extendParams);
        return user;
    }
}
