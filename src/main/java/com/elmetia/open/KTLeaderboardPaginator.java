/*
 * Holds one page of a leaderboard as plain fields that the code filling it sets one by one and the
 * game reads back through the getters. Nothing checks or derives any value. Each getter returns
 * exactly what its setter last stored. Fields that are never set stay null for text and 0 for
 * numbers.
 */
package com.elmetia.open;

import java.util.ArrayList;

/**
 * One page of a leaderboard: its users (KTLeaderboardUser) and the board's totals.
 */
public class KTLeaderboardPaginator {

    private String leaderboardId;
    private String leaderboardName;
    private String leaderboardIcon;
    private String nextCursor;
    private String previousCursor;
    private int total;
    private int myRank;
    /**
     * The current user's score is kept as text, as it was given, unlike the long score of each
     * KTUser on the page.
     */
    private String myScore;
    /**
     * Set on its own: nothing keeps it equal to the size of users, so either one can be read
     * without the other agreeing.
     */
    private int itemCount;
    private ArrayList users;
    private String periodicalSummaryId;

    public String getLeaderboardId() {
        return leaderboardId;
    }

    public void setLeaderboardId(String leaderboardId) {
        this.leaderboardId = leaderboardId;
    }

    public String getLeaderboardName() {
        return leaderboardName;
    }

    public void setLeaderboardName(String leaderboardName) {
        this.leaderboardName = leaderboardName;
    }

    public String getLeaderboardIcon() {
        return leaderboardIcon;
    }

    public void setLeaderboardIcon(String leaderboardIcon) {
        this.leaderboardIcon = leaderboardIcon;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }

    public String getPreviousCursor() {
        return previousCursor;
    }

    public void setPreviousCursor(String previousCursor) {
        this.previousCursor = previousCursor;
    }

    /**
     * How many users the whole board holds.
     */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * The current user's rank, counted from 1; 0 when not logged in or not on the board.
     */
    public int getMyRank() {
        return myRank;
    }

    public void setMyRank(int myRank) {
        this.myRank = myRank;
    }

    public String getMyScore() {
        return myScore;
    }

    public void setMyScore(String myScore) {
        this.myScore = myScore;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * The users of this page, best first, as KTLeaderboardUser.
     */
    public ArrayList getUsers() {
        return users;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getUsers; a null list is kept as null.
     */
    public void setUsers(ArrayList users) {
        this.users = users;
    }

    public void setPeriodicalSummaryId(String periodicalSummaryId) {
        this.periodicalSummaryId = periodicalSummaryId;
    }
}
