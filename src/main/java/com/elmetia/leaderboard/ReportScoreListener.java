/*
 * Reports the outcome of a score submission to an OnReportScoreListener. The leaderboard id and
 * score are echoed from construction, and the network result is ignored.
 */
package com.elmetia.leaderboard;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.analytics.Analytics;
import com.elmetia.core.AppContext;
import com.elmetia.open.KTError;
import com.elmetia.open.KTLeaderboard;

final class ReportScoreListener  implements KTNetRequestListener {
    final KTLeaderboard.OnReportScoreListener listener;
    final String leaderboardId;
    /**
     * Echoed back unchanged. The callback never reads a score from the server.
     */
    final long score;

    ReportScoreListener(KTLeaderboard.OnReportScoreListener listener, String leaderboardId, long score) {
        this.listener = listener;
        this.leaderboardId = leaderboardId;
        this.score = score;
    }

    @Override
    public void onNetRequestComplete(final KTNetRequest request, final boolean isSucceed, final Object result, final Object error) {
        if(isSucceed) {
            // LeaderboardApi.reportScore does not record app usage before sending, so usage is
            // recorded here, and only on success.
            Analytics.trackAppUsed(AppContext.getContext());
            listener.onReportScoreResult(isSucceed, leaderboardId, score, null);
        } else {
            listener.onReportScoreResult(isSucceed, leaderboardId, score, (KTError)error);
        }
    }
}
