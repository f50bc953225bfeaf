package com.elmetia.core.api;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.core.UrlBuilder;
import com.elmetia.model.AvatarData;
import com.elmetia.model.MessageData;
import com.elmetia.model.Paginator;
import com.elmetia.model.RewardResponse;
import com.elmetia.model.RewardResult;
import com.elmetia.model.UserSummary;
import com.elmetia.open.KTRewardItem;
import com.elmetia.pagination.GameRewardsPagination;
import com.elmetia.pagination.MessagePagination;
import com.elmetia.pagination.TopicsGamesBundle;
import com.elmetia.net.handler.NetRequestManager;

/**
 * Messages, notices, rewards and the home page's content. Each request sends at once and returns
 * the id from NetRequestManager.sendRequest.
 */
public class NoticeApi {

    /**
     * One page of the current user's message box (game/message/list), newest first: up to
     * pageSize messages after lastMsgId (0: from the newest), read as a MessagePagination of
     * MessageData under "messages".
     */
    public static int getMessages(int lastMsgId, int pageSize, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("game/message/list"), true, listener);
        request.addParameter("last_msg_id", lastMsgId);
        request.addParameter("pagesize", pageSize);
        request.setSuccessObject(new MessagePagination("messages", MessageData.class));
        return NetRequestManager.sendRequest(request);
    }

    /**
     * The id of the current user's newest message, and how many messages came after lastMsgId
     * (game/message/lastid): a JSONObject with "last_msg_id" and "count".
     */
    public static int queryLastMessageId(String lastMsgId, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("game/message/lastid"), true, listener);
        request.addParameter("last_msg_id", lastMsgId);
        return NetRequestManager.sendRequest(request);
    }

    /**
     * Marks the messages read (game/message/read); msgIds is comma separated.
     */
    public static int markRead(String msgIds, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("game/message/read"), true, listener);
        request.addParameter("msg_ids", msgIds);
        request.setHttpMethod(1);
        return NetRequestManager.sendRequest(request);
    }

    /**
     * Likes a message (game/message/praise).
     */
    public static int praiseMessage(String msgId, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("game/message/praise"), true, listener);
        request.addParameter("msg_id", msgId);
        request.setHttpMethod(1);
        return NetRequestManager.sendRequest(request);
    }

    /**
     * Records that a message was shared (game/message/share).
     */
    public static int shareMessage(String msgId, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("game/message/share"), true, listener);
        request.addParameter("msg_id", msgId);
        request.setHttpMethod(1);
        return NetRequestManager.sendRequest(request);
    }

    /**
     * Empties the current user's message box (game/message/clear).
     */
    public static int clearMessages(KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("game/message/clear"), true, listener);
        request.setHttpMethod(1);
        return NetRequestManager.sendRequest(request);
    }

    /**
     * Receives the reward of a reward message (game/message/reward): a signed
     * GameRewardsPagination of KTRewardItem under "rewards".
     */
    public static int receiveReward(String msgId, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("game/message/reward"), true, listener);
        request.addParameter("msg_id", msgId);
        request.setHttpMethod(1);
        request.setSuccessObject(new GameRewardsPagination("rewards", KTRewardItem.class));
        return NetRequestManager.sendRequest(request);
    }

    /**
     * The rewards of a deep-link message, once per device (game/message/deeplink): a
     * RewardResponse.
     */
    public static int getRewards(String msgId, String deviceId, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("game/message/deeplink"), true, listener);
        request.addParameter("msg_id", msgId);
        request.addParameter("device_id", deviceId);
        request.setHttpMethod(1);
        request.setSuccessObject(new RewardResponse());
        return NetRequestManager.sendRequest(request);
    }

    /**
     * The game's current notices (game/notice/list): a Paginator of MessageData under "notices",
     * each with the current user's reward_status.
     */
    public static int getNotices(KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("game/notice/list"), true, listener);
        request.setSuccessObject(new Paginator("notices", MessageData.class));
        return NetRequestManager.sendRequest(request);
    }

    /**
     * Records that a notice was shown or its promotion followed (game/message/promotion); the
     * reply is the notice.
     */
    public static int getNotice(String noticeId, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("game/message/promotion"), false, listener);
        request.addParameter("notice_id", noticeId);
        request.setHttpMethod(1);
        request.setSuccessObject(new MessageData());
        return NetRequestManager.sendRequest(request);
    }

    /**
     * Claims the reward of a reward notice for the current user (game/notice/reward): a signed
     * GameRewardsPagination of KTRewardItem under "rewards".
     */
    public static int claimReward(String noticeId, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("game/notice/reward"), true, listener);
        request.addParameter("notice_id", noticeId);
        request.setHttpMethod(1);
        request.setSuccessObject(new GameRewardsPagination("rewards", KTRewardItem.class));
        return NetRequestManager.sendRequest(request);
    }

    /**
     * The rewards of a deep-link notice, once per device (game/notice/deeplink): a
     * RewardResponse.
     */
    public static int getReward(String noticeId, String deviceId, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("game/notice/deeplink"), false, listener);
        request.addParameter("notice_id", noticeId);
        request.addParameter("device_id", deviceId);
        request.setHttpMethod(1);
        request.setSuccessObject(new RewardResponse());
        return NetRequestManager.sendRequest(request);
    }

    /**
     * Players picked at random for a notice's avatar strip (game/user/random): a Paginator of
     * UserSummary under "users".
     */
    public static int getDarwin(int count, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("game/user/random"), false, listener);
        request.addParameter("count", count);
        request.setSuccessObject(new Paginator("users", UserSummary.class));
        return NetRequestManager.sendRequest(request);
    }

    /**
     * Asks for the reward of a share (game/share/reward): a RewardResult.
     */
    public static int requestShareReward(KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("game/share/reward"), true, listener);
        request.setHttpMethod(1);
        request.setSuccessObject(new RewardResult());
        return NetRequestManager.sendRequest(request);
    }

    /**
     * The home page's content (game/hot): featured topics, topics with pictures and the games,
     * read as a TopicsGamesBundle.
     */
    public static int requestHotContent(KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("game/hot"), false, listener);
        request.setSuccessObject(new TopicsGamesBundle());
        return NetRequestManager.sendRequest(request);
    }

    /**
     * The games offered by the "more games" page (game/app/list): AvatarData items under "games".
     */
    public static int queryGameItems(KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("game/app/list"), false, listener);
        request.setSuccessObject(new Paginator("games", AvatarData.class));
        return NetRequestManager.sendRequest(request);
    }
}
