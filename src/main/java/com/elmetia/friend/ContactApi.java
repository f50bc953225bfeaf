package com.elmetia.friend;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.core.UrlBuilder;
import com.elmetia.model.ApiResult;
import com.elmetia.model.AvatarData;
import com.elmetia.model.Contact;
import com.elmetia.model.FriendRequestItem;
import com.elmetia.model.NearbyUser;
import com.elmetia.model.Paginator;
import com.elmetia.model.ProfileResponse;
import com.elmetia.model.User;
import com.elmetia.net.handler.NetRequestManager;
import com.elmetia.pagination.TopicListResponse;

/**
 * The friends calls: friends, friend requests, searches and suggestions of players. Each one
 * sends at once and returns the id from NetRequestManager.sendRequest.
 */
public class ContactApi {

    /**
     * The current user's friends; the result is a Paginator of User under "users".
     */
    public static int requestFriends(KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("friend/list"), true, listener);
        request.setSuccessObject(new Paginator("users", User.class));
        return NetRequestManager.sendRequest(request);
    }

    /**
     * Adds the users whose ids are listed, comma separated, as friends; the result is an
     * ApiResult whose code is how many were added.
     */
    public static int requestAddFriends(String userIds, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("friend/add"), true, listener);
        request.addParameter("user_ids", userIds);
        request.setHttpMethod(1);
        request.setSuccessObject(new ApiResult());
        return NetRequestManager.sendRequest(request);
    }

    /**
     * The friends of any user; the result is a Paginator of User under "users".
     */
    public static int loadFriends(String userId, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("friend/user/list"), false, listener);
        request.addParameter("user_id", userId);
        request.setSuccessObject(new Paginator("users", User.class));
        return NetRequestManager.sendRequest(request);
    }

    /**
     * Removes a friend, on both sides.
     */
    public static int deleteFriend(String userId, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("friend/delete"), true, listener);
        request.addParameter("user_id", userId);
        request.setHttpMethod(1);
        return NetRequestManager.sendRequest(request);
    }

    /**
     * Friend requests sent to the current user and not yet answered, count of them from start;
     * the result is a Paginator of FriendRequestItem under "requests", whose total is how many
     * wait.
     */
    public static int getFriendRequests(int start, int count, long time, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("friend/request/list"), true, listener);
        request.addParameter("cursor", start);
        request.addParameter("count", count);
        request.addParameter("time", time);
        request.setSuccessObject(new Paginator("requests", FriendRequestItem.class));
        return NetRequestManager.sendRequest(request);
    }

    /**
     * Sends a friend request to each of the users whose ids are listed, comma separated; the
     * result is an ApiResult whose code is how many were sent.
     */
    public static int sendFriendInvitation(String userIds, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("friend/request/send"), true, listener);
        request.addParameter("user_ids", userIds);
        request.setHttpMethod(1);
        request.setSuccessObject(new ApiResult());
        return NetRequestManager.sendRequest(request);
    }

    /**
     * Accepts a friend request: its sender and the current user become friends.
     */
    public static int acceptFriendRequest(String requestId, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("friend/request/accept"), true, listener);
        request.addParameter("request_id", requestId);
        request.setHttpMethod(1);
        return NetRequestManager.sendRequest(request);
    }

    public static int rejectFriendRequest(String requestId, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("friend/request/reject"), true, listener);
        request.addParameter("request_id", requestId);
        request.setHttpMethod(1);
        return NetRequestManager.sendRequest(request);
    }

    /**
     * Drops every friend request waiting for the current user.
     */
    public static int clearFriendRequests(KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("friend/request/clear"), true, listener);
        request.setHttpMethod(1);
        return NetRequestManager.sendRequest(request);
    }

    /**
     * How the user userId stands to the user otherId; the result is a ProfileResponse.
     */
    public static int getRelation(String userId, String otherId, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("friend/relation"), true, listener);
        request.addParameter("user_id", userId);
        request.addParameter("target_id", otherId);
        request.setSuccessObject(new ProfileResponse());
        return NetRequestManager.sendRequest(request);
    }

    /**
     * The games the user plays; the result is a Paginator of AvatarData under "games".
     */
    public static int getCrossPromotionList(String userId, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("friend/games"), false, listener);
        request.addParameter("user_id", userId);
        request.setSuccessObject(new Paginator("games", AvatarData.class));
        return NetRequestManager.sendRequest(request);
    }

    /**
     * The players among the current user's friends on a social network, whose account ids there
     * are listed, comma separated; the result is a Paginator of User under "users".
     */
    public static int findSnsFriends(String snsType, String snsIds, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("friend/sns/find"), true, listener);
        request.addParameter("sns_type", snsType);
        request.addParameter("sns_ids", snsIds);
        request.setHttpMethod(1);
        request.setSuccessObject(new Paginator("users", User.class));
        return NetRequestManager.sendRequest(request);
    }

    /**
     * What the current user's friends did in the community, newest first, count entries from
     * start; the result is a TopicListResponse.
     */
    public static int requestTopics(int start, int count, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("friend/topic/list"), true, listener);
        request.addParameter("cursor", start);
        request.addParameter("count", count);
        request.setSuccessObject(new TopicListResponse());
        return NetRequestManager.sendRequest(request);
    }

    /**
     * Players the current user may want as friends; the result is a Paginator of User under
     * "users".
     */
    public static int getRecommended(int count, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("friend/recommend"), true, listener);
        request.addParameter("count", count);
        request.setSuccessObject(new Paginator("users", User.class));
        return NetRequestManager.sendRequest(request);
    }

    /**
     * Players whose nickname contains the keyword; the result is a Paginator of User under
     * "users".
     */
    public static int searchFriends(String keyword, String start, String count, String time, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("friend/search"), true, listener);
        request.addParameter("keyword", keyword);
        request.addParameter("cursor", start);
        request.addParameter("count", count);
        request.addParameter("time", time);
        request.setSuccessObject(new Paginator("users", User.class));
        return NetRequestManager.sendRequest(request);
    }

    /**
     * Keeps the current user's position and finds the players within radius kilometres of it,
     * nearest first; the result is a Paginator of NearbyUser under "users".
     */
    public static int requestNearby(double longitude, double latitude, int radius, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("friend/nearby"), true, listener);
        request.addParameter("longitude", String.valueOf(longitude));
        request.addParameter("latitude", String.valueOf(latitude));
        request.addParameter("radius", radius);
        request.setSuccessObject(new Paginator("users", NearbyUser.class));
        return NetRequestManager.sendRequest(request);
    }

    /**
     * Matches the phone numbers of the address book, a JSON array of {phone_regioncode,
     * phone_number}, to players; the result is a Paginator of Contact under "contacts".
     */
    public static int uploadContacts(String contacts, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("friend/contacts/upload"), true, listener);
        request.addParameter("contacts", contacts);
        request.setHttpMethod(1);
        request.setSuccessObject(new Paginator("contacts", Contact.class));
        return NetRequestManager.sendRequest(request);
    }

    /**
     * The players seen most recently; the result is a Paginator of User under "users".
     */
    public static int getActiveUsers(int count, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("friend/active"), false, listener);
        request.addParameter("count", count);
        request.setSuccessObject(new Paginator("users", User.class));
        return NetRequestManager.sendRequest(request);
    }
}
