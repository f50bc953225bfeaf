/*
 * Relays the completion of the deprecated per-user leaderboard request to an
 * OnGetGameLeaderboardListener. LeaderboardApi.getGameLeaderboard pairs it with
 * LeaderboardRequest.listUserLeaderboardPage. Game results come back in the same
 * FriendLeaderboardPagination type that the friends lists use.
 */
package com.elmetia.leaderboard;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.pagination.FriendLeaderboardPagination;
import com.elmetia.open.KTError;
import com.elmetia.open.KTLeaderboard;

final class GameLeaderboardListener  implements KTNetRequestListener {
    final KTLeaderboard.OnGetGameLeaderboardListener listener;
    final String leaderboardId;

    GameLeaderboardListener(KTLeaderboard.OnGetGameLeaderboardListener listener, String leaderboardId) {
        this.listener = listener;
        this.leaderboardId = leaderboardId;
    }

    @Override
    public void onNetRequestComplete(final KTNetRequest request, final boolean isSucceed, final Object result, final Object error) {
        if(isSucceed) {
            // With no caller listener, the result is not converted at all.
            if(listener != null) {
                // listUserLeaderboardPage sets this type as its success object. Any other result
                // would fail this cast.
                FriendLeaderboardPagination pagination = (FriendLeaderboardPagination) result;
                listener.onGetGameLeaderboardResult(isSucceed, leaderboardId, pagination.toPaginator(), null);
            }
        } else {
            if(listener != null) {
                // On failure no paginator is passed and error must be a KTError or null.
                listener.onGetGameLeaderboardResult(isSucceed, leaderboardId, null, (KTError) error);
            }
        }
    }
}
