/*
 * Turns a network completion into a call on OnGetFriendsLeaderboardListener for the friends list
 * fetched by cursor and count. LeaderboardApi.getFriendsLeaderboardPage builds it, and
 * LeaderboardRequest.listFriendsLeaderboard sends the request with this listener attached. The
 * success and failure paths match FriendsLeaderboardListener, but the two serve different
 * endpoints.
 */
package com.elmetia.leaderboard;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.pagination.FriendLeaderboardPagination;
import com.elmetia.open.KTError;
import com.elmetia.open.KTLeaderboard;
import com.elmetia.open.KTLeaderboardPaginator;

final class FriendsLeaderboardPageListener implements KTNetRequestListener {
    final KTLeaderboard.OnGetFriendsLeaderboardListener listener;
    final String leaderboardId;

    FriendsLeaderboardPageListener(KTLeaderboard.OnGetFriendsLeaderboardListener listener, String leaderboardId) {
        this.listener = listener;
        this.leaderboardId = leaderboardId;
    }

    @Override
    public void onNetRequestComplete(KTNetRequest request, boolean isSucceed, Object result, Object error) {
        if(isSucceed) {
            // A null caller listener skips both the conversion and the callback.
            if(this.listener != null){
                // listFriendsLeaderboard sets a FriendLeaderboardPagination as the success object,
                // which is what lets this cast succeed.
                FriendLeaderboardPagination pagination = (FriendLeaderboardPagination) result;
                KTLeaderboardPaginator paginator = pagination.toPaginator();
                listener.onGetFriendsLeaderboardResult(isSucceed, leaderboardId, paginator, null);
            }
        } else if(this.listener != null) {
            // On failure no paginator is passed and error must be a KTError or null.
            listener.onGetFriendsLeaderboardResult(isSucceed, leaderboardId, null, (KTError) error);
        }
    }
}
