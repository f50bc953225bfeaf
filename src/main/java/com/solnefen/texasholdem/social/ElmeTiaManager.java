package com.solnefen.texasholdem.social;

/**
 * The game's link to the social SDK: the player's score on its leaderboard and the top of that
 * leaderboard, which the rank scene shows.
 */
public class ElmeTiaManager {
	static ElmeTiaManager instance;

	public boolean loggedIn;
	public String[] userIds;
	public String[] userScores;
	public int totalCount;
	public long myRank;

	public static ElmeTiaManager getInstance() {
		if (instance == null) {
			instance = new ElmeTiaManager();
		}
		return instance;
	}

	public void reportScore() {
	}

	public void fetchLeaderboard() {
	}
}
