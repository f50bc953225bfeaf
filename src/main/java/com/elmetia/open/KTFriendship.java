package com.elmetia.open;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.elmetia.addfriends.FriendRequestsFragment;
import com.elmetia.core.AppContext;
import com.elmetia.core.page.PanelRouter;
import com.elmetia.friend.FriendshipRequests;
import com.elmetia.friend.LoginGate;
import com.elmetia.widget.DialogView;

import java.util.ArrayList;

/**
 * The game's calls for friends: the logged-in user's friends, adding friends and the panel's
 * friend requests page. Results arrive on the main thread.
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

    /**
     * Opens the panel on the friends tab with the friend requests page on top.
     */
    public static void showFriendRequestsView() {
        // The tab opens on its players, so that its own first look (recommended players for one
        // without friends) does not come over the requests page.
        LoginGate.setPending(false);
        Intent intent = new Intent();
        intent.putExtra("target-module", 1002);
        PanelRouter.postShow(intent);
        // Posted after the panel's own message, so the panel is built when this runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DialogView stack = PanelRouter.getWidgetManager();
                if (stack != null) {
                    Context context = AppContext.getContext();
                    stack.pushItem(context, new FriendRequestsFragment(context, new Intent()), null, null);
                }
            }
        });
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
