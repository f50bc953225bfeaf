package com.elmetia.topic.request;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.core.UrlBuilder;
import com.elmetia.model.Feed;
import com.elmetia.model.FeedEntry;
import com.elmetia.model.Paginator;
import com.elmetia.model.Reply;
import com.elmetia.model.User;
import com.elmetia.net.handler.NetRequestManager;
import com.elmetia.pagination.ReplyPaginator;

import java.util.ArrayList;

/**
 * Builders for topic, reply and user-list requests. Each one sends immediately and returns the id
 * from NetRequestManager.sendRequest.
 */
public class TopicApi {

    /**
     * 获取指定条件下的用户列表
     *
     * @param pageIndex 页码
     * @param pageSize 大小
     * @param sortBy 排序方式
     * @param sortType 排序类型
     * @param time 时间
     * @param listener The call back listener
     * @return Request id
     */
    public static int getUserList(int pageIndex, int pageSize, int sortBy, int sortType, long time,
            KTNetRequestListener listener) {
        // Paging and time values are sent as decimal strings; a time of 1234L becomes "1234".
        KTNetRequest request = NetRequestManager
                .createRequest(UrlBuilder.build("game/user/list"), false, listener);
        request.addParameter("pageindex", String.valueOf(pageIndex));
        request.addParameter("pagesize", String.valueOf(pageSize));
        request.addParameter("sortby", String.valueOf(sortBy));
        request.addParameter("sorttype", String.valueOf(sortType));
        request.addParameter("time", time + "");
        request.setSuccessObject(new Paginator("users", User.class));
        return NetRequestManager.sendRequest(request);
    }

    /**
     * 获取某个分类下的帖子列表
     *
     * @param category 帖子分类
     * @param pageIndex 页码
     * @param pageSize 大小
     * @param time 时间
     * @param listener The call back listener
     * @return Request id
     */
    public static int getTopicList(final int category, int pageIndex, int pageSize, long time,
            KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager
                .createRequest(UrlBuilder.build("game/topic/list"), false, listener);
        request.addParameter("category", category + "");
        request.addParameter("pagesize", pageSize + "");
        // Both sort fields are fixed at 0; callers cannot choose an order for this list.
        request.addParameter("sorttype", "0");
        request.addParameter("sortby", "0");
        request.addParameter("pageindex", pageIndex + "");
        request.addParameter("time", time + "");
        request.setSuccessObject(new Paginator("topics", FeedEntry.class));
        return NetRequestManager.sendRequest(request);
    }

    /**
     * 以排序方式 0、排序类型 0 获取用户列表
     *
     * @param pageIndex 页码
     * @param pageSize 大小
     * @param time 时间
     * @param listener The call back listener
     * @return Request id
     */
    public static int getTopicListDefault(int pageIndex, int pageSize, long time,
            KTNetRequestListener listener) {
        // Delegates to getUserList with sortBy and sortType 0, so the response is read as users.
        return getUserList(pageIndex, pageSize, 0, 0, time, listener);
    }

    /**
     * 搜索指定条件下的话题列表
     *
     * @param category 分类id
     * @param keyword 关键字
     * @param pageIndex 页码
     * @param pageSize 大小
     * @param time 时间
     * @param listener The call back listener
     * @return Request id
     */
    public static int searchTopics(int category, String keyword, int pageIndex, int pageSize,
            long time, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager
                .createRequest(UrlBuilder.build("game/topic/search"), false, listener);
        request.addParameter("category", category + "");
        request.addParameter("pageindex", String.valueOf(pageIndex));
        request.addParameter("pagesize", String.valueOf(pageSize));
        request.addParameter("time", time + "");
        // The keyword is sent exactly as given.
        request.addParameter("keyword", keyword);
        request.setSuccessObject(new Paginator("topics", FeedEntry.class));
        return NetRequestManager.sendRequest(request);
    }

    /**
     * 获取帖子回复列表
     *
     * @param topicId 帖子id
     * @param pageIndex 页码
     * @param pageSize 大小
     * @param sortBy 排序方式
     * @param sortType 排序类型
     * @param time 时间
     * @param listener The call back listener
     * @return Request id
     */
    public static int getReplyList(long topicId, int pageIndex, int pageSize, int sortBy,
            int sortType, long time, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager
                .createRequest(UrlBuilder.build("topic/reply/list"), false, listener);
        request.addParameter("topic_id", topicId + "");
        request.addParameter("pageindex", String.valueOf(pageIndex));
        request.addParameter("pagesize", String.valueOf(pageSize));
        request.addParameter("time", time + "");
        request.addParameter("sortby", String.valueOf(sortBy));
        request.addParameter("sorttype", String.valueOf(sortType));
        // Replies are read with ReplyPaginator, not the plain Paginator used for the other lists.
        request.setSuccessObject(new ReplyPaginator("replies", Reply.class));
        return NetRequestManager.sendRequest(request);
    }

    /**
     * Shared by reportTopic (type 1) and reportReply (type 3). The id goes in type_id. Both values
     * are passed as numbers, not preformatted strings.
     */
    private static int reportContent(final long id, int type, final KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager
                .createRequest(UrlBuilder.build("message/report/create"), true, listener);
        request.addParameter("type", type);
        request.addParameter("type_id", id);
        request.setHttpMethod(1);
        return NetRequestManager.sendRequest(request);
    }

    /**
     * 删除帖子回复
     *
     * @param topicId 所回复的帖子id
     * @param replyId 将要删除的回复id
     * @param listener The call back listener
     * @return Request id
     */
    public static int deleteReply(long topicId, long replyId, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager
                .createRequest(UrlBuilder.build("topic/reply/delete"), true, listener);
        request.addParameter("topic_id", String.valueOf(topicId));
        request.addParameter("reply_id", String.valueOf(replyId));
        request.setHttpMethod(1);
        return NetRequestManager.sendRequest(request);
    }

    /**
     * 举报帖子
     *
     * @param topicId 帖子id
     * @param listener The call back listener
     * @return Request id
     */
    public static int reportTopic(final long topicId, final KTNetRequestListener listener) {
        return reportContent(topicId, 1, listener);
    }

    /**
     * 获取较热用户列表
     *
     * @param listener The call back listener
     * @return Request id
     */
    public static int getPopularUsers(KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager
                .createRequest(UrlBuilder.build("game/user/popularlist"), false, listener);
        // Sends no paging or time parameters.
        request.setSuccessObject(new Paginator("users", User.class));
        return NetRequestManager.sendRequest(request);
    }

    /**
     * 获取用户关注的帖子列表
     *
     * @param userId 用户id
     * @param pageIndex 页码
     * @param pageSize 大小
     * @param sortBy 排序方式
     * @param sortType 排序类型
     * @param time 时间
     * @param listener The call back listener
     * @return Request id
     */
    public static int getUserTopicFollowList(String userId, int pageIndex, int pageSize, int sortBy,
            int sortType, long time, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager
                .createRequest(UrlBuilder.build("user/topicfollow/list"), true, listener);
        request.addParameter("user_id", userId);
        request.addParameter("time", time + "");
        request.addParameter("pageindex", String.valueOf(pageIndex));
        request.addParameter("pagesize", String.valueOf(pageSize));
        request.addParameter("sortby", String.valueOf(sortBy));
        request.addParameter("sorttype", String.valueOf(sortType));
        // Followed topics are read as Feed, not Topic.
        request.setSuccessObject(new Paginator("topics", Feed.class));
        return NetRequestManager.sendRequest(request);
    }

    /**
     * 获取用户关注的帖子列表,排序方式 0、排序类型 0
     *
     * @param userId 用户id
     * @param pageIndex 页码
     * @param pageSize 大小
     * @param time 时间
     * @param listener The call back listener
     * @return Request id
     */
    public static int getUserTopicFollowListDefault(String userId, int pageIndex, int pageSize,
            long time, KTNetRequestListener listener) {
        // Fixes sortBy and sortType at 0.
        return getUserTopicFollowList(userId, pageIndex, pageSize, 0, 0, time, listener);
    }

    /**
     * 创建帖子
     *
     * @param content 帖子内容
     * @param category 帖子分类
     * @param images 帖子配图
     * @param listener The call back listener
     * @return Request id
     */
    public static int createTopic(String content, int category, ArrayList images,
            KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager
                .createRequest(UrlBuilder.build("game/topic/create"), true, listener);
        request.addParameter("category", category);
        request.addParameter("content", content);
        // A null or empty list sends no files. Files are named images0, images1, ... in list
        // order, and every element must be a byte[] or the cast throws.
        if (images != null) {
            int imageSize = images.size();
            for (int i = 0; i < imageSize; i++) {
                request.addFile("images" + i, (byte[]) images.get(i));
            }
        }

        request.setHttpMethod(1);
        return NetRequestManager.sendRequest(request);
    }

    /**
     * 赞某个帖子
     *
     * @param topicId 帖子id
     * @param listener The call back listener
     * @return Request id
     */
    public static int likeTopic(String topicId, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager
                .createRequest(UrlBuilder.build("game/topic/like"), true, listener);
        // topicId is a String, so String.valueOf sends a null id as the text "null".
        request.addParameter("topic_id", String.valueOf(topicId));
        request.setHttpMethod(1);
        request.setSuccessObject(new Paginator("topics", Feed.class));
        return NetRequestManager.sendRequest(request);
    }

    /**
     * 创建帖子的回复
     *
     * @param content 回复内容
     * @param images 回复配图
     * @param replyToId 所回复的帖子id
     * @param listener The call back listener
     * @return Request id
     */
    public static int createReply(String content, ArrayList images, long replyToId,
            KTNetRequestListener listener) {

        KTNetRequest request = NetRequestManager
                .createRequest(UrlBuilder.build("topic/reply/create"), true, listener);
        request.addParameter("content", content);
        // replyToId is sent as topic_id.
        request.addParameter("topic_id", replyToId);
        // Uses the same file naming and byte[] rule as createTopic.
        if (images != null) {
            int imageSize = images.size();
            for (int i = 0; i < imageSize; i++) {
                request.addFile("images" + i, (byte[]) images.get(i));
            }
        }
        request.setHttpMethod(1);
        request.setSuccessObject(new ReplyPaginator("replies", Reply.class));
        return NetRequestManager.sendRequest(request);
    }

    /**
     * 赞某个帖子回复
     *
     * @param replyId 所赞的回复id
     * @param topicId 回复的帖子id
     * @param listener The call back listener
     * @return Request id
     */
    public static int likeReply(long replyId, long topicId, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager
                .createRequest(UrlBuilder.build("topic/reply/like"), true, listener);
        request.addParameter("reply_id", String.valueOf(replyId));
        request.addParameter("topic_id", String.valueOf(topicId));
        request.setHttpMethod(1);

        // No success object is set here, unlike likeTopic.
        return NetRequestManager.sendRequest(request);
    }

    /**
     * 举报帖子回复
     *
     * @param replyId 被举报的回复id
     * @param listener The call back listener
     * @return Request id
     */
    public static int reportReply(final long replyId, final KTNetRequestListener listener) {
        return reportContent(replyId, 3, listener);
    }

    /**
     * 删除帖子
     *
     * @param topicId 将要删除的帖子id
     * @param listener The call back listener
     * @return Request id
     */
    public static int deleteTopic(long topicId, KTNetRequestListener listener) {
        KTNetRequest request = NetRequestManager
                .createRequest(UrlBuilder.build("game/topic/delete"), true, listener);
        request.addParameter("topic_id", String.valueOf(topicId));
        request.setHttpMethod(1);
        request.setSuccessObject(new Paginator("topics", Feed.class));
        return NetRequestManager.sendRequest(request);
    }

}
