/*
 * Receives the friend list from the social-network plugin for SnsFriendsFragment. A failure hides
 * loading and shows the invite view, and an empty result shows the invite view. Otherwise the
 * friends are stored on the fragment and their network ids are joined into one comma-separated
 * string. The server is then asked which of them are registered, and FriendsRequestListener
 * handles that reply.
 */
package com.elmetia.addfriends;

import com.lanvotec.plugin.KTPluginError;
import com.lanvotec.plugin.KTPluginExecutor;
import com.lanvotec.plugin.sns.KTSNSUser;
import com.elmetia.friend.ContactApi;

import java.util.ArrayList;

/**
 * 获取社交网络好友回调
 *
 */
final class FriendsCallback implements KTPluginExecutor.Callback {
    final SnsFriendsFragment outer;

    FriendsCallback(SnsFriendsFragment a) {
        outer = a;
    }

    @Override
    public void onExecutionFailure(KTPluginError error) {
        outer.hideLoading();
        outer.showEmpty();
    }

    @Override
    public void onExecutionSuccess(Object result) {
        ArrayList users = (ArrayList) result;
        if (users != null && !users.isEmpty()) {
            outer.friends = users;
            // Commas go only between ids, e.g. ids 11, 22 and 33 give "11,22,33". The index check
            // skips the comma after the last id.
            StringBuffer userSnsIds = new StringBuffer();
            int size = outer.friends.size();
            int index = 0;
            for (KTSNSUser user : outer.friends) {
                userSnsIds.append(user.getUserId());
                if (index != size - 1) {
                    userSnsIds.append(",");
                }
                index++;
            }

            int requestId = ContactApi.findSnsFriends(outer.snsType, userSnsIds.toString(),
                    new FriendsRequestListener(this));
            outer.addPendingTag(requestId);

        } else {
            outer.showEmpty();
        }
    }
}
