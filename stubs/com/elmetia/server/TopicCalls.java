package com.elmetia.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in server's calls for the community: topics, replies, likes, reports, the home page and
 * the games list. Everything is computed from what was posted; times are in seconds.
 *
 * <pre>
 * game/topic/list          category (0 = all), pageindex, pagesize, time -> "topics", newest
 *                          first, and one game of the games list ("type": "game") after each page
 * game/topic/search        category, keyword, pageindex, pagesize, time -> "topics" whose text
 *                          holds the keyword
 * game/topic/create        category, content, files images0.. -> the topic            (token)
 * game/topic/like          topic_id -> the topic; one like per user                    (token)
 * game/topic/delete        topic_id -> the topic, removed with its replies; creator only (token)
 * topic/reply/list         topic_id, pageindex, pagesize, time -> "replies", oldest first
 * topic/reply/create       topic_id, content, files images0.. -> the reply               (token)
 * topic/reply/like         topic_id, reply_id; one like per user                       (token)
 * topic/reply/delete       topic_id, reply_id; the reply's creator only                (token)
 * message/report/create    type (1 topic, 3 reply), type_id -> printed for the operators (token)
 * user/topicfollow/list    user_id, pageindex, pagesize -> "topics" the user posted, newest
 *                          first, each with "time" (its last activity) and "liked_by" (its last
 *                          liker); with the user's own token, the replies count as seen (news)
 * game/user/list           pageindex, pagesize -> "users", newest first, with their counts
 * game/user/popularlist    -> "users" whose posts were liked, most liked first
 * game/hot                 -> "topics" (the 5 most replied and liked), "topic_images" (the newest
 *                          topics with a picture, "url" = the picture) and "games"
 * game/app/list            -> "games" (the games list)
 * friend/topic/list        cursor, count -> "topics": what the user's friends posted, replied and
 *                          liked, newest first (type topic, reply, like_topic, like_reply)  (token)
 * admin/topic/category/add id, name -> the topic_config (game/baseinfo's topic categories)
 * admin/game/add           name, description?, download_url, icon_url? or file icon -> the game
 * admin/storetrigger/set   pages (comma separated) -> the store_config (the pages with "More games")
 * </pre>
 * The categories, the games list and the store-trigger pages are the operators' data: these admin
 * calls, or the start arguments (README.md).
 */
class TopicCalls implements StandInServer.Calls {

    private final StandInServer server;

    /** Category ids to names, in the order given. */
    private final Map<Integer, String> categories = new LinkedHashMap<Integer, String>();
    /** The games list: name, description, icon_url, download_url, screenshots. */
    private final List<JSONObject> games = new ArrayList<JSONObject>();
    /** Topics by id, in the order posted. */
    private final Map<Long, Post> topics = new LinkedHashMap<Long, Post>();
    /** Replies by id, in the order posted. */
    private final Map<Long, Post> replies = new LinkedHashMap<Long, Post>();
    /** Who did what to which post, in the order it happened (for the friends' activity). */
    private final List<Event> events = new ArrayList<Event>();
    /** Per user, how many events there were when the user last listed their topics, and their likes. */
    private final Map<String, Integer> topicsListed = new HashMap<String, Integer>();
    private final Map<String, Integer> likesListed = new HashMap<String, Integer>();
    /** The pages that show the "more games" button. */
    private final Set<String> storeTriggers = new LinkedHashSet<String>();
    private long nextTopicId = 1;
    private long nextReplyId = 1;

    /** A topic or a reply. */
    private static final class Post {
        long id;
        long topicId;
        int category;
        String creatorId;
        String content;
        List<String> images = new ArrayList<String>();
        long createTime;
        long lastReplyTime;
        /** Likers in the order they liked. */
        LinkedHashSet<String> likes = new LinkedHashSet<String>();
        long lastLikeTime;
    }

    /** One user's action: type topic, reply, like_topic or like_reply. */
    private static final class Event {
        String type;
        String userId;
        long topicId;
        long replyId;
        long time;
    }

    TopicCalls(StandInServer server) {
        this.server = server;
    }

    @Override
    public JSONObject answer(String path, Map<String, String> p, Map<String, byte[]> files)
            throws StandInServer.Failure, JSONException {
        if ("game/topic/list".equals(path)) {
            int category = StandInServer.number(p.get("category"), 0);
            List<Post> list = listed(category, null, since(p));
            JSONObject reply = page(list, "topics", false, p);
            if (!games.isEmpty() && reply.getJSONArray("topics").length() > 0) {
                int index = StandInServer.number(p.get("pageindex"), 0) % games.size();
                reply.getJSONArray("topics").put(gameDetail(games.get(index)));
            }
            return reply;
        } else if ("game/topic/search".equals(path)) {
            int category = StandInServer.number(p.get("category"), 0);
            String keyword = StandInServer.required(p, "keyword");
            return page(listed(category, keyword, since(p)), "topics", false, p);
        } else if ("game/topic/create".equals(path)) {
            String me = server.loggedIn(p);
            String content = StandInServer.required(p, "content");
            if (content.trim().length() == 0) {
                throw new StandInServer.Failure(400, "content is empty");
            }
            Post topic = new Post();
            topic.id = nextTopicId++;
            topic.topicId = topic.id;
            topic.category = StandInServer.number(p.get("category"), 0);
            topic.creatorId = me;
            topic.content = content;
            topic.images = storeImages(files);
            topic.createTime = StandInServer.now();
            topics.put(topic.id, topic);
            event("topic", me, topic.id, 0);
            return single("topics", topicJson(topic));
        } else if ("game/topic/like".equals(path)) {
            String me = server.loggedIn(p);
            Post topic = topic(p);
            if (!topic.likes.add(me)) {
                throw new StandInServer.Failure(400, "You liked this topic already.");
            }
            topic.lastLikeTime = StandInServer.now();
            server.recordLike(topic.creatorId, me);
            event("like_topic", me, topic.id, 0);
            return single("topics", topicJson(topic));
        } else if ("game/topic/delete".equals(path)) {
            String me = server.loggedIn(p);
            Post topic = topic(p);
            if (!me.equals(topic.creatorId)) {
                throw new StandInServer.Failure(403, "Only its author can delete a topic.");
            }
            JSONObject json = topicJson(topic);
            topics.remove(topic.id);
            for (Post reply : new ArrayList<Post>(replies.values())) {
                if (reply.topicId == topic.id) {
                    replies.remove(reply.id);
                }
            }
            return single("topics", json);
        } else if ("topic/reply/list".equals(path)) {
            Post topic = topic(p);
            long since = since(p);
            List<Post> list = new ArrayList<Post>();
            for (Post reply : replies.values()) {
                if (reply.topicId == topic.id && (since == 0 || reply.createTime <= since)) {
                    list.add(reply);
                }
            }
            return page(list, "replies", true, p);
        } else if ("topic/reply/create".equals(path)) {
            String me = server.loggedIn(p);
            Post topic = topic(p);
            String content = StandInServer.required(p, "content");
            Post reply = new Post();
            reply.id = nextReplyId++;
            reply.topicId = topic.id;
            reply.creatorId = me;
            reply.content = content;
            reply.images = storeImages(files);
            reply.createTime = StandInServer.now();
            replies.put(reply.id, reply);
            topic.lastReplyTime = reply.createTime;
            event("reply", me, topic.id, reply.id);
            return single("replies", replyJson(reply));
        } else if ("topic/reply/like".equals(path)) {
            String me = server.loggedIn(p);
            Post reply = reply(p);
            if (!reply.likes.add(me)) {
                throw new StandInServer.Failure(400, "You liked this reply already.");
            }
            reply.lastLikeTime = StandInServer.now();
            server.recordLike(reply.creatorId, me);
            event("like_reply", me, reply.topicId, reply.id);
            return new JSONObject();
        } else if ("topic/reply/delete".equals(path)) {
            String me = server.loggedIn(p);
            Post reply = reply(p);
            if (!me.equals(reply.creatorId)) {
                throw new StandInServer.Failure(403, "Only its author can delete a reply.");
            }
            replies.remove(reply.id);
            return new JSONObject();
        } else if ("message/report/create".equals(path)) {
            String me = server.loggedIn(p);
            int type = StandInServer.number(StandInServer.required(p, "type"), 0);
            long id = longNumber(StandInServer.required(p, "type_id"));
            boolean known = (type == 1 && topics.containsKey(id)) || (type == 3 && replies.containsKey(id));
            if (!known) {
                throw new StandInServer.Failure(404, "nothing to report: type " + type + " id " + id);
            }
            System.out.println("Report for the operators: " + new JSONObject().put("type", type)
                    .put("type_id", id).put("user_id", me).put("time", StandInServer.now()));
            return new JSONObject();
        } else if ("user/topicfollow/list".equals(path)) {
            String userId = StandInServer.required(p, "user_id");
            if (server.isOwn(p, userId)) {
                topicsListed.put(userId, events.size());
            }
            List<Post> list = new ArrayList<Post>();
            for (Post topic : topics.values()) {
                if (userId.equals(topic.creatorId)) {
                    list.add(topic);
                }
            }
            Collections.reverse(list);
            JSONObject reply = page(list, "topics", false, p);
            JSONArray items = reply.getJSONArray("topics");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                Post topic = topics.get(item.getLong("topic_id"));
                item.put("time", Math.max(topic.createTime, Math.max(topic.lastReplyTime, topic.lastLikeTime)));
                if (!topic.likes.isEmpty()) {
                    String liker = new ArrayList<String>(topic.likes).get(topic.likes.size() - 1);
                    item.put("liked_by", user(liker));
                }
            }
            return reply;
        } else if ("game/user/list".equals(path)) {
            List<String> ids = new ArrayList<String>(server.usersById.keySet());
            Collections.reverse(ids);
            return users(ids, p);
        } else if ("game/user/popularlist".equals(path)) {
            final Map<String, Integer> liked = new LinkedHashMap<String, Integer>();
            for (String id : server.usersById.keySet()) {
                int count = likesReceived(id);
                if (count > 0) {
                    liked.put(id, count);
                }
            }
            List<String> ids = new ArrayList<String>(liked.keySet());
            Collections.sort(ids, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    return liked.get(b) - liked.get(a);
                }
            });
            return users(ids, p);
        } else if ("game/hot".equals(path)) {
            return hot();
        } else if ("game/app/list".equals(path)) {
            JSONArray list = games();
            return new JSONObject().put("total", list.length()).put("time", StandInServer.now()).put("games", list);
        } else if ("friend/topic/list".equals(path)) {
            return friendsActivity(server.loggedIn(p), p);
        } else if ("admin/topic/category/add".equals(path)) {
            addCategory(StandInServer.number(StandInServer.required(p, "id"), 0), StandInServer.required(p, "name"));
            return new JSONObject().put("topic_config", config());
        } else if ("admin/storetrigger/set".equals(path)) {
            setStoreTriggers(StandInServer.required(p, "pages"));
            return storeConfig();
        } else if ("admin/game/add".equals(path)) {
            JSONObject game = new JSONObject();
            game.put("name", StandInServer.required(p, "name"));
            game.put("description", p.containsKey("description") ? p.get("description") : "");
            game.put("download_url", StandInServer.required(p, "download_url"));
            game.put("icon_url", files.containsKey("icon") ? server.storeImage(files.get("icon"))
                    : (p.containsKey("icon_url") ? p.get("icon_url") : ""));
            addGame(game);
            return avatarData(game);
        }
        return null;
    }

    /**
     * The app settings' topic_config: {"category_list": [{"id", "name"}]}.
     */
    JSONObject config() throws JSONException {
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, String> category : categories.entrySet()) {
            list.put(new JSONObject().put("id", category.getKey()).put("name", category.getValue()));
        }
        return new JSONObject().put("category_list", list);
    }

    /**
     * The app settings' store_config: {"display_storetrigger_in": {page: "on"}}.
     */
    JSONObject storeConfig() throws JSONException {
        JSONObject pages = new JSONObject();
        for (String page : storeTriggers) {
            pages.put(page, "on");
        }
        return new JSONObject().put("display_storetrigger_in", pages);
    }

    private void setStoreTriggers(String pages) {
        storeTriggers.clear();
        for (String page : pages.split(",")) {
            storeTriggers.add(page.trim());
        }
    }

    /**
     * Reads this area's start arguments (categories=, storetrigger=, games=; README.md).
     */
    void startWith(String[] args) throws IOException, JSONException {
        for (String arg : args) {
            if (arg.startsWith("categories=")) {
                for (String entry : arg.substring("categories=".length()).split(",")) {
                    int colon = entry.indexOf(':');
                    if (colon > 0) {
                        addCategory(Integer.parseInt(entry.substring(0, colon).trim()), entry.substring(colon + 1).trim());
                    }
                }
            } else if (arg.startsWith("storetrigger=")) {
                setStoreTriggers(arg.substring("storetrigger=".length()));
            } else if (arg.startsWith("games=")) {
                String file = arg.substring("games=".length());
                JSONArray list = new JSONArray(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
                for (int i = 0; i < list.length(); i++) {
                    JSONObject game = list.getJSONObject(i);
                    if (game.has("icon_file")) {
                        game.put("icon_url", server.storeImage(Files.readAllBytes(Paths.get(game.getString("icon_file")))));
                        game.remove("icon_file");
                    }
                    addGame(game);
                }
            }
        }
    }

    /**
     * The games list as AvatarData: {"id", "name", "description", "url" and "icon_url" (the icon),
     * "store_url" and "download_url"}.
     */
    JSONArray games() throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject game : games) {
            list.put(avatarData(game));
        }
        return list;
    }

    void addCategory(int id, String name) {
        categories.put(id, name);
    }

    void addGame(JSONObject game) {
        games.add(game);
    }

    /**
     * Puts the user's topic_count, reply_count, be_liked_count and topic_follow_count into a copy
     * of the user's JSON.
     */
    JSONObject withCounts(JSONObject user) throws JSONException {
        String id = user.getString("user_id");
        int topicCount = 0;
        int replyCount = 0;
        for (Post topic : topics.values()) {
            if (id.equals(topic.creatorId)) {
                topicCount++;
            }
        }
        for (Post reply : replies.values()) {
            if (id.equals(reply.creatorId)) {
                replyCount++;
            }
        }
        return new JSONObject(user.toString()).put("topic_count", topicCount).put("reply_count", replyCount)
                .put("topic_follow_count", topicCount).put("be_liked_count", likesReceived(id));
    }

    private int likesReceived(String userId) {
        int count = 0;
        for (Post topic : topics.values()) {
            if (userId.equals(topic.creatorId)) {
                count += topic.likes.size();
            }
        }
        for (Post reply : replies.values()) {
            if (userId.equals(reply.creatorId)) {
                count += reply.likes.size();
            }
        }
        return count;
    }

    /**
     * The topics of a category (all for 0) posted at or before since (any time for 0), newest
     * first; only those whose text holds keyword when it is given.
     */
    private List<Post> listed(int category, String keyword, long since) {
        List<Post> list = new ArrayList<Post>();
        for (Post topic : topics.values()) {
            if ((category == 0 || topic.category == category) && (since == 0 || topic.createTime <= since)
                    && (keyword == null || topic.content.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT)))) {
                list.add(topic);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /**
     * One page (StandInServer.page) of posts under key, with the time the list was taken at: the
     * "time" asked for, or now for a first page, so that later pages leave out what was posted since.
     */
    private JSONObject page(List<Post> list, String key, boolean ofReplies, Map<String, String> p)
            throws JSONException {
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (Post post : list) {
            items.add(ofReplies ? replyJson(post) : topicJson(post));
        }
        long since = since(p);
        return StandInServer.page(key, items, p).put("time", since > 0 ? since : StandInServer.now());
    }

    /** One page (StandInServer.page) of the users, with their counts, under "users". */
    JSONObject users(List<String> ids, Map<String, String> p) throws JSONException {
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (String id : ids) {
            items.add(user(id));
        }
        return StandInServer.page("users", items, p);
    }

    private JSONObject hot() throws JSONException {
        List<Post> featured = new ArrayList<Post>(topics.values());
        Collections.reverse(featured);
        Collections.sort(featured, new Comparator<Post>() {
            @Override
            public int compare(Post a, Post b) {
                return (replyCount(b) + b.likes.size()) - (replyCount(a) + a.likes.size());
            }
        });
        JSONArray hot = new JSONArray();
        for (int i = 0; i < Math.min(5, featured.size()); i++) {
            hot.put(topicJson(featured.get(i)));
        }
        List<Post> newest = new ArrayList<Post>(topics.values());
        Collections.reverse(newest);
        JSONArray pictures = new JSONArray();
        for (Post topic : newest) {
            if (!topic.images.isEmpty() && pictures.length() < 10) {
                pictures.put(topicJson(topic).put("url", topic.images.get(0)));
            }
        }
        return new JSONObject().put("topics", hot).put("topic_images", pictures).put("games", games());
    }

    /**
     * What the user's friends did, newest first, as TopicRecords: {"type", "time", "user",
     * "topic" (with "last_reply_time"), "reply" for the reply kinds}. Actions on posts removed
     * since are left out.
     */
    private JSONObject friendsActivity(String me, Map<String, String> p) throws JSONException {
        Set<String> friends = server.friendsOf(me);
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = events.size() - 1; i >= 0; i--) {
            Event e = events.get(i);
            Post topic = topics.get(e.topicId);
            Post reply = e.replyId == 0 ? null : replies.get(e.replyId);
            if (!friends.contains(e.userId) || topic == null || (e.replyId != 0 && reply == null)) {
                continue;
            }
            JSONObject record = new JSONObject().put("type", e.type).put("time", e.time).put("user", user(e.userId));
            record.put("topic", topicJson(topic).put("last_reply_time", topic.lastReplyTime));
            if (reply != null) {
                record.put("reply", replyJson(reply));
            }
            list.add(record);
        }
        return StandInServer.page("topics", list, p);
    }

    private JSONObject topicJson(Post topic) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("topic_id", topic.id);
        json.put("category", topic.category);
        json.put("creator", user(topic.creatorId));
        json.put("content", topic.content);
        json.put("like_count", topic.likes.size());
        json.put("reply_count", replyCount(topic));
        json.put("create_time", topic.createTime);
        json.put("modify_time", Math.max(topic.createTime, topic.lastReplyTime));
        json.put("url", topic.images.isEmpty() ? "" : topic.images.get(0));
        json.put("images", images(topic.images));
        return json;
    }

    private JSONObject replyJson(Post reply) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("reply_id", String.valueOf(reply.id));
        json.put("topic_id", reply.topicId);
        json.put("creator", user(reply.creatorId));
        json.put("content", reply.content);
        json.put("create_time", reply.createTime);
        json.put("like_count", reply.likes.size());
        json.put("images", images(reply.images));
        return json;
    }

    /** A game of the games list as a GameDetail entry of the topic list. */
    private static JSONObject gameDetail(JSONObject game) throws JSONException {
        JSONArray screenshots = new JSONArray();
        JSONArray given = game.optJSONArray("screenshots");
        for (int i = 0; given != null && i < given.length(); i++) {
            screenshots.put(new JSONObject().put("url", given.getString(i)));
        }
        return new JSONObject().put("type", "game").put("title", game.optString("name"))
                .put("description", game.optString("description")).put("icon_url", game.optString("icon_url"))
                .put("download_url", game.optString("download_url")).put("screenshots", screenshots);
    }

    /** A game of the games list as AvatarData: its icon is the picture, its download the store. */
    private static JSONObject avatarData(JSONObject game) throws JSONException {
        return new JSONObject().put("id", game.optString("name")).put("name", game.optString("name"))
                .put("description", game.optString("description")).put("url", game.optString("icon_url"))
                .put("icon_url", game.optString("icon_url")).put("store_url", game.optString("download_url"))
                .put("download_url", game.optString("download_url"));
    }

    private int replyCount(Post topic) {
        int count = 0;
        for (Post reply : replies.values()) {
            if (reply.topicId == topic.id) {
                count++;
            }
        }
        return count;
    }

    JSONObject user(String userId) throws JSONException {
        return withCounts(server.publicUser(server.usersById.get(userId)));
    }

    private static JSONArray images(List<String> urls) throws JSONException {
        JSONArray array = new JSONArray();
        for (String url : urls) {
            array.put(new JSONObject().put("url", url));
        }
        return array;
    }

    /** Uploaded pictures (multipart files images0, images1, ...) as served urls, in order. */
    private List<String> storeImages(Map<String, byte[]> files) {
        List<String> urls = new ArrayList<String>();
        for (int i = 0; files.containsKey("images" + i); i++) {
            urls.add(server.storeImage(files.get("images" + i)));
        }
        return urls;
    }

    private Post topic(Map<String, String> p) throws StandInServer.Failure {
        Post topic = topics.get(longNumber(StandInServer.required(p, "topic_id")));
        if (topic == null) {
            throw new StandInServer.Failure(404, "This topic has been deleted.");
        }
        return topic;
    }

    private Post reply(Map<String, String> p) throws StandInServer.Failure {
        Post reply = replies.get(longNumber(StandInServer.required(p, "reply_id")));
        if (reply == null) {
            throw new StandInServer.Failure(404, "This reply has been deleted.");
        }
        return reply;
    }

    /**
     * How many replies to the user's topics (likes, with likes true, of the user's topics and
     * replies) others made since the user last listed their topics (their likes); deleted posts
     * leave them out.
     */
    int news(String userId, boolean likes) {
        int count = 0;
        for (int i = (likes ? likesListed : topicsListed).getOrDefault(userId, 0); i < events.size(); i++) {
            Event e = events.get(i);
            Post topic = topics.get(e.topicId);
            Post reply = replies.get(e.replyId);
            Post liked = "like_reply".equals(e.type) ? reply : topic;
            boolean kind = likes ? e.type.startsWith("like_") : "reply".equals(e.type) && reply != null;
            if (kind && liked != null && userId.equals(liked.creatorId) && !userId.equals(e.userId)) {
                count++;
            }
        }
        return count;
    }

    /** The user listed their likes (user/likes/list, AccountCalls): the likes so far are seen. */
    void likesSeen(String userId) {
        likesListed.put(userId, events.size());
    }

    private void event(String type, String userId, long topicId, long replyId) {
        Event e = new Event();
        e.type = type;
        e.userId = userId;
        e.topicId = topicId;
        e.replyId = replyId;
        e.time = StandInServer.now();
        events.add(e);
    }

    private static long since(Map<String, String> p) {
        return Math.max(0, longNumber(p.get("time")));
    }

    private static long longNumber(String text) {
        try {
            return text == null ? 0 : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JSONObject single(String key, JSONObject item) throws JSONException {
        return new JSONObject().put("total", 1).put("time", StandInServer.now()).put(key, new JSONArray().put(item));
    }
}
