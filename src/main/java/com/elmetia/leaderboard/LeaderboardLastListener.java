/*
 * Delivers the result of the cursor-based request around the logged-in user's position to an
 * OnGetLeaderboardListener. LeaderboardApi.getLeaderboardPage creates it for
 * LeaderboardRequest.listLeaderboardLast.
 */
package com.elmetia.leaderboard;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.pagination.FriendLeaderboardPagination;
import com.elmetia.open.KTError;
import com.elmetia.open.KTLeaderboard;

final class LeaderboardLastListener  implements KTNetRequestListener {
    final KTLeaderboard.OnGetLeaderboardListener listener;
    final String leaderboardId;

    LeaderboardLastListener(KTLeaderboard.OnGetLeaderboardListener listener, String leaderboardId) {
        this.listener = listener;
        this.leaderboardId = leaderboardId;
    }

    @Override
    public void onNetRequestComplete(KTNetRequest request, boolean isSucceed, Object result, Object error) {
        if(isSucceed) {
            if(this.listener != null){
                // listLeaderboardLast registers this type as its success object. toPaginator then
                // produces what the caller receives.
                FriendLeaderboardPagination pagination = (FriendLeaderboardPagination) result;
                listener.onGetLeaderboardResult(isSucceed, leaderboardId, pagination.toPaginator(), null);
            }
        } else {
            if(this.listener != null){
                // On failure the caller gets the error as a KTError and a null paginator.
                listener.onGetLeaderboardResult(isSucceed, leaderboardId, null, (KTError) error);
            }
        }
    }
}
