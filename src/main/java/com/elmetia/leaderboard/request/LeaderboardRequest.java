/*
 * Builds and sends the leaderboard HTTP requests. Every method follows the same steps: create a
 * request from a UrlBuilder path and the caller's listener, add parameters, register a
 * FriendLeaderboardPagination keyed on "leaderboards" as the success object, and return what
 * NetRequestManager.sendRequest gives. The registered success object is what the listeners in
 * com.elmetia.leaderboard cast the result to. Friends and submit requests pass true to
 * createRequest, and user-list requests pass false. Methods that need user_id either read it from
 * LoginManager or take it as an argument.
 */
package com.elmetia.leaderboard.request;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.core.UrlBuilder;
import com.elmetia.pagination.FriendLeaderboardPagination;
import com.elmetia.login.LoginManager;
import com.elmetia.model.LeaderboardModel;
import com.elmetia.net.handler.NetRequestManager;

public class LeaderboardRequest {

    /**
     * The page and pageSize arguments are sent as cursor and count. user_id is added only while
     * logged in. LeaderboardApi.getFriendsLeaderboard calls this method and ignores the returned
     * int.
     */
    public static int listFriendsLeaderboardLast(String leaderboardId, int page,
                                                 int pageSize, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("leaderboard/friends/list/last"), true, listener);
        if(LoginManager.isLoggedIn()) {
            request.addParameter("user_id", LoginManager.getInstance().userId);
        }
        request.addParameter("leaderboard_id", leaderboardId);

        // The ints are passed to addParameter as-is, whereas listLeaderboardUsers turns them into
        // Strings first.
        request.addParameter("cursor", page);
        request.addParameter("count", pageSize);
        request.setSuccessObject(new FriendLeaderboardPagination("leaderboards", LeaderboardModel.class));
        return NetRequestManager.sendRequest(request);
    }

    /**
     * 获取 特定 leaderboard 中某个用户的临近的 排名
     */
    @Deprecated
    public static int listUserLeaderboardPage(String userId, String leaderboardId, int page,
                                                 int pageSize, KTNetRequestListener listener) {
        // Uses the same path as listLeaderboardLast but sends pageindex/pagesize instead of
        // cursor/count.
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("leaderboard/users/list/last"), false, listener);
        // Unlike the login-checked methods, user_id is added unconditionally from the caller.
        // LeaderboardApi.getGameLeaderboard passes LoginManager's userId directly.
        request.addParameter("user_id", userId);
        request.addParameter("leaderboard_id", leaderboardId);

        request.addParameter("pageindex", page);
        request.addParameter("pagesize", pageSize);
        request.setSuccessObject(new FriendLeaderboardPagination("leaderboards", LeaderboardModel.class));
        return NetRequestManager.sendRequest(request);
    }



    /**
     * 提交排行成绩
     */
    public static int submitScore(String leaderboardId, String scores, KTNetRequestListener listener) {
        // LeaderboardApi.reportScore passes the score already converted with String.valueOf, so a
        // score of 1500 is sent as "1500".
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("leaderboard/score/submit"), true, listener);
        request.addParameter("leaderboard_id", leaderboardId);
        request.addParameter("scores", scores);
        // Only submitScore changes the HTTP method. The other requests keep whatever createRequest
        // sets.
        request.setHttpMethod(1);
        request.setSuccessObject(new FriendLeaderboardPagination("leaderboards", LeaderboardModel.class));
        return NetRequestManager.sendRequest(request);
    }


    /**
     * userId and type are each omitted when null. LeaderboardApi.getLeaderboard passes null for
     * userId when logged out and always passes null for type.
     */
    public static int listLeaderboardUsers(String userId, String leaderboardId, String type, int cursor,
                                             int count, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("leaderboard/users/list"), false, listener);

        if(userId != null) {
            request.addParameter("user_id", userId);
        }
        request.addParameter("leaderboard_id", leaderboardId);
        if(type != null) {
            request.addParameter("type", type);
        }
        // Concatenating with an empty string turns the ints into text, so a cursor of 5 and a
        // count of 10 are sent as "5" and "10".
        request.addParameter("cursor", "" + cursor);
        request.addParameter("count", "" + count);
        request.setSuccessObject(new FriendLeaderboardPagination("leaderboards", LeaderboardModel.class));
        return NetRequestManager.sendRequest(request);
    }

    /**
     * 获取好友排行数据
     */
    public static int listFriendsLeaderboard(String leaderboardId, String type, String cursor,
                                               String count, KTNetRequestListener listener) {
        // cursor and count arrive as Strings. LeaderboardApi.getFriendsLeaderboardPage converts
        // them with String.valueOf, so 20 and 10 become "20" and "10".
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("leaderboard/friends/list"), true, listener);
        if(LoginManager.isLoggedIn()) {
            request.addParameter("user_id", LoginManager.getInstance().userId);
        }

        request.addParameter("leaderboard_id", leaderboardId);
        // LeaderboardApi passes null here, so type is not sent from that caller.
        if(type != null) {
            request.addParameter("type", type);
        }
        request.addParameter("cursor", cursor);
        request.addParameter("count", count);
        request.setSuccessObject(new FriendLeaderboardPagination("leaderboards", LeaderboardModel.class));
        return NetRequestManager.sendRequest(request);
    }

    /**
     * 获取 特定 leaderboard 中某个用户的临近的 排名
     */
    public static int listLeaderboardLast(String leaderboardId, int cursor,
                                                int count, KTNetRequestListener listener) {
        // Shares its path with the deprecated listUserLeaderboardPage, but reads user_id from
        // LoginManager and omits it when logged out.
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("leaderboard/users/list/last"), false, listener);
        if(LoginManager.isLoggedIn()) {
            request.addParameter("user_id", LoginManager.getInstance().userId);
        }
        request.addParameter("leaderboard_id", leaderboardId);

        // The cursor and count are sent as ints, as in listFriendsLeaderboardLast.
        request.addParameter("cursor", cursor);
        request.addParameter("count", count);
        request.setSuccessObject(new FriendLeaderboardPagination("leaderboards", LeaderboardModel.class));
        return NetRequestManager.sendRequest(request);
    }


    @Deprecated
    public static int listLeaderboardPage(String leaderboardId, String type, String pageIndex,
                                               String pageSize, KTNetRequestListener listener) {
        // Shares its path with listLeaderboardUsers, but pages with pageindex/pagesize where
        // listLeaderboardUsers uses cursor/count.
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("leaderboard/users/list"), false, listener);
        if(LoginManager.isLoggedIn()) {
            request.addParameter("user_id", LoginManager.getInstance().userId);
        }
        request.addParameter("leaderboard_id", leaderboardId);
        if(type != null) {
            request.addParameter("type", type);
        }
        // LeaderboardApi.getGameLeaderboardPage passes its cursor and count here as these page
        // values.
        request.addParameter("pageindex", pageIndex);
        request.addParameter("pagesize", pageSize);
        request.setSuccessObject(new FriendLeaderboardPagination("leaderboards", LeaderboardModel.class));
        return NetRequestManager.sendRequest(request);
    }
}
