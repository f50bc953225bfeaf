/*
 * Delivers the result of the full user leaderboard request to an OnGetLeaderboardListener.
 * LeaderboardApi.getLeaderboard creates it for LeaderboardRequest.listLeaderboardUsers, which
 * sends user_id only when someone is logged in.
 */
package com.elmetia.leaderboard;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.pagination.FriendLeaderboardPagination;
import com.elmetia.open.KTError;
import com.elmetia.open.KTLeaderboard;

final class LeaderboardListener  implements KTNetRequestListener{
    final KTLeaderboard.OnGetLeaderboardListener listener;
    final String leaderboardId;

    LeaderboardListener(KTLeaderboard.OnGetLeaderboardListener listener, String leaderboardId) {
        this.listener = listener;
        this.leaderboardId = leaderboardId;
    }

    @Override
    public void onNetRequestComplete(final KTNetRequest request, final boolean isSucceed, final Object result, final Object error) {
        if(isSucceed) {
            if(listener != null) {
                // The cast relies on listLeaderboardUsers setting a FriendLeaderboardPagination as
                // the success object.
                FriendLeaderboardPagination pagination = (FriendLeaderboardPagination) result;
                listener.onGetLeaderboardResult(isSucceed, leaderboardId, pagination.toPaginator(), null);
            }
        } else {
            if(listener != null) {
                // A null listener drops the failure silently, just as on success.
                listener.onGetLeaderboardResult(isSucceed, leaderboardId, null, (KTError) error);
            }
        }
    }
}
