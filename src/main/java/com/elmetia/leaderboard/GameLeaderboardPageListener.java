/*
 * Relays the completion of the page-index game leaderboard request to an
 * OnGetGameLeaderboardListener. It is created in LeaderboardApi.getGameLeaderboardPage and
 * attached to LeaderboardRequest.listLeaderboardPage.
 */
package com.elmetia.leaderboard;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.pagination.FriendLeaderboardPagination;
import com.elmetia.open.KTError;
import com.elmetia.open.KTLeaderboard;
import com.elmetia.open.KTLeaderboardPaginator;

final class GameLeaderboardPageListener implements KTNetRequestListener {
    final KTLeaderboard.OnGetGameLeaderboardListener listener;
    final String leaderboardId;

    GameLeaderboardPageListener(KTLeaderboard.OnGetGameLeaderboardListener listener, String leaderboardId) {
        this.listener = listener;
        this.leaderboardId = leaderboardId;
    }

    @Override
    public void onNetRequestComplete(KTNetRequest request, boolean isSucceed, Object result, Object error) {
        if(isSucceed){
            if(listener != null){
                // listLeaderboardPage registers a FriendLeaderboardPagination as its success
                // object, so a successful result has that type.
                FriendLeaderboardPagination pagination = (FriendLeaderboardPagination) result;
                KTLeaderboardPaginator paginator = pagination.toPaginator();
                // The literal true here, and false below, equal isSucceed on each branch.
                listener.onGetGameLeaderboardResult(true, leaderboardId, paginator, null);
            }
        }else if(listener != null){
            // A failure object that is not a KTError would throw ClassCastException here, before
            // the caller is notified.
            listener.onGetGameLeaderboardResult(false, leaderboardId, null, (KTError) error);
        }
    }
}
