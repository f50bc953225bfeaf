package com.elmetia.open;

/**
 * A user of the SDK as the game sees it.
 */
public class KTUser {

    private String userId;

    private String gameUserId;

    private String nickname;

    private String headerUrl;

    private int gender;

    private String city;

    private long score;

    private int rank;

    private String snsUserId;

    private int loginType;

    private boolean needPresentNickname;

    /**
     * The SDK's id of the user.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The id the game logged the user in with.
     */
    public String getGameUserId() {
        return gameUserId;
    }

    public void setGameUserId(String gameUserId) {
        this.gameUserId = gameUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    /**
     * 1 male, 2 female, 0 unknown.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getSnsUserId() {
        return snsUserId;
    }

    public int getLoginType() {
        return loginType;
    }

    /**
     * True when the server asks the user to choose a nickname.
     */
    public boolean getNeedPresentNickname() {
        return needPresentNickname;
    }

    public void setNeedPresentNickname(boolean needPresentNickname) {
        this.needPresentNickname = needPresentNickname;
    }
}
