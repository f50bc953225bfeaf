package com.elmetia.open;

import com.elmetia.friend.FriendshipRequests;

import java.util.ArrayList;

/**
 * The game's calls for friends: the logged-in user's friends and adding friends. Results arrive
 * on the main thread.
 */
public class KTFriendship {

    public interface OnGetFriendsListener {
        /**
         * @param friends the friends as KTUser
         */
        void onGetFriendsResult(boolean success, ArrayList friends, int count, KTError error);
    }

    public interface OnAddFriendsListener {
        void onAddFriendResult(boolean success, int successCount, KTError error);
    }

    public interface OnFriendListRequestListener {
        void onFriendListRequested(boolean success, ArrayList<KTUser> friends, KTError error);
    }

    public interface OnFriendRequestListener {
        void onFriendRequested(boolean success, ArrayList<String> userIds, KTError error);
    }

    public static void friendList(OnGetFriendsListener listener) {
        FriendshipRequests.getFriends(listener);
    }

    public static void friendList(final OnFriendListRequestListener listener) {
        friendList(new OnGetFriendsListener() {
            @Override
            public void onGetFriendsResult(boolean success, ArrayList friends, int count, KTError error) {
                listener.onFriendListRequested(success, friends, error);
            }
        });
    }

    /**
     * Adds the users with these SDK user ids as friends of the logged-in user.
     *
     * @param loginType the kind of account the ids belong to; only SDK ids are known here
     */
    public static void sendFriendRequests(int loginType, ArrayList<String> userIds, OnAddFriendsListener listener) {
        FriendshipRequests.addFriends(userIds, listener);
    }

    public static void sendFriendRequests(int loginType, final ArrayList<String> userIds, final OnFriendRequestListener listener) {
        sendFriendRequests(loginType, userIds, new OnAddFriendsListener() {
            @Override
            public void onAddFriendResult(boolean success, int successCount, KTError error) {
                listener.onFriendRequested(success, userIds, error);
            }
        });
    }
}
