package com.solnefen.texasholdem.social;

import android.app.Activity;

import com.elmetia.open.ElmeTia;
import com.elmetia.open.KTAccountManager;
import com.elmetia.open.KTError;
import com.elmetia.open.KTLeaderboard;
import com.elmetia.open.KTLeaderboardPaginator;
import com.elmetia.open.KTLeaderboardUser;
import com.elmetia.open.KTUser;
import com.solnefen.texasholdem.cache.PlayerProfile;
import com.solnefen.texasholdem.cache.PokerDao;
import com.solnefen.texasholdem.cache.RankingManager;

import java.util.ArrayList;

/**
 * The game's link to the social SDK: logs the player in as a game user, reports the player's coins
 * to the SDK's leaderboard and keeps the top of that leaderboard, which the rank scene shows, also
 * as the local ranking.
 */
public class ElmeTiaManager {
	static final String APP_KEY = "texasholdem";
	static final String APP_SECRET = "texasholdem";
	static final String LEADERBOARD_ID = "coins";
	static final int TOP = 10;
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

	/** Starts the SDK and logs the player in; once in, the score is reported. */
	public void init(Activity activity) {
		ElmeTia.init(activity, APP_KEY, APP_SECRET);
		KTAccountManager.loginWithGameUser(PlayerProfile.getInstance().playerName,
				new KTAccountManager.OnLoginListener() {
					@Override
					public void onLoginSuccess(KTUser user) {
						loggedIn = true;
						reportScore();
					}

					@Override
					public void onLoginFail(String nickName, KTError error) {
						loggedIn = false;
					}
				});
	}

	/** Reports the player's coins, then reads the leaderboard with them in it. */
	public void reportScore() {
		KTLeaderboard.reportScore(PlayerProfile.getInstance().getCoin(), LEADERBOARD_ID,
				new KTLeaderboard.OnReportScoreListener() {
					@Override
					public void onReportScoreResult(boolean success, String leaderboardId, long score, KTError error) {
						if (success) {
							fetchLeaderboard();
						}
					}
				});
	}

	public void fetchLeaderboard() {
		KTLeaderboard.globalLeaderboard(LEADERBOARD_ID, 0, TOP, new KTLeaderboard.OnGetLeaderboardListener() {
			@Override
			public void onGetLeaderboardResult(boolean success, String leaderboardId, KTLeaderboardPaginator paginator,
					KTError error) {
				if (!success) {
					return;
				}
				ArrayList users = paginator.getUsers();
				String[] ids = new String[users.size()];
				String[] scores = new String[users.size()];
				for (int i = 0; i < users.size(); i++) {
					KTLeaderboardUser user = (KTLeaderboardUser) users.get(i);
					ids[i] = user.getNickname();
					scores[i] = String.valueOf(user.getScore());
				}
				userIds = ids;
				userScores = scores;
				totalCount = paginator.getTotal();
				myRank = paginator.getMyRank();
				// Kept as the local ranking, which the rank scene shows when the SDK can't be reached.
				PokerDao.getInstance().clearRank();
				for (int i = 0; i < ids.length && i < 3; i++) {
					RankingManager.getInstance().saveRankEntry(ids[i], scores[i], i + 1);
				}
				PlayerProfile.getInstance().setRank((int) myRank);
			}
		});
	}
}
