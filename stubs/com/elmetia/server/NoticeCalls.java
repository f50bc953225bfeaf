package com.elmetia.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

/**
 * The stand-in server's calls for messages, notices and rewards.
 *
 * Each user has a message box; the game has notices. Both are put in by the app's operators
 * (admin/... calls, which carry the app's key and secret). Rewards are lists of
 * {"type_id", "name", "value"}; the rewards of a reward message or notice are signed with the
 * secret of the app the call comes from: md5(secret + msg_id + "t1%3Dv1%26t2%3Dv2...").
 *
 * <pre>
 * game/message/list        last_msg_id, pagesize -> the messages older than last_msg_id (0: the
 *                          newest first) under "messages", with "total" and "last_msg_id"  (token?)
 * game/message/lastid      last_msg_id -> the newest message id and "count" of newer ones; for
 *                          a user, also "new_requests", "new_replies" and "new_likes": those
 *                          that came since the user last listed them                   (token?)
 * game/message/read        msg_ids (comma separated) -> unread ones become read          (token?)
 * game/message/praise      msg_id -> the message, liked                                  (token)
 * game/message/share       msg_id -> the message, its share counted                      (token)
 * game/message/clear       -> the message box emptied                                   (token)
 * game/message/reward      msg_id -> the signed rewards of a reward message, once        (token)
 * game/message/deeplink    msg_id, device_id -> a deep-link message's rewards, once per device (token)
 * game/notice/list         -> the notices under "notices", newest first, with the user's
 *                          reward_status ("2": claimed)                                    (token?)
 * game/message/promotion   notice_id -> the notice
 * game/notice/reward       notice_id -> the signed rewards of a reward notice, once per user (token)
 * game/notice/deeplink     notice_id, device_id -> a deep-link notice's rewards, once per device
 * game/user/random         count -> up to count users picked at random under "users"
 * game/share/reward        -> {"rewarded"}: the share reward, once a day, as a reward message (token)
 * admin/message/add        user_id or login_user_id, type ("0", reward, notification, invite,
 *                          deeplink), title, content, link?, image_url?, share_text?, rewards?
 *                          (a JSON array) -> the message
 * admin/notice/add         notice_type (0 banner, 1 sticky, 3 interstitial), type (notification,
 *                          reward, deeplink), title, content, icon_url?, link?, label?, rewards?
 *                          -> the notice
 * admin/share/reward       title, content, rewards -> the reward message a share earns
 * </pre>
 * (token?): without a user_token the call answers for no user (an empty box).
 */
class NoticeCalls implements StandInServer.Calls {

    private final StandInServer server;

    /** Message and notice ids: one sequence, so newer is always larger. */
    private int nextId = 1;

    /** Each user's messages, oldest first; a cleared one stays, marked "cleared". */
    private final Map<String, List<JSONObject>> boxes = new HashMap<String, List<JSONObject>>();

    /** The notices, oldest first. */
    private final List<JSONObject> notices = new ArrayList<JSONObject>();

    /**
     * Who took the rewards of a message or notice, by its type and id ("reward12": the users,
     * "deeplink12": the devices).
     */
    private final Map<String, Set<String>> claims = new HashMap<String, Set<String>>();

    /** The reward message a share earns (title, content, rewards), or null. */
    private JSONObject shareReward;

    /** Per user, the day (UTC) of the last share reward. */
    private final Map<String, String> shareRewardDays = new HashMap<String, String>();

    private final Random random = new Random();

    NoticeCalls(StandInServer server) {
        this.server = server;
    }

    @Override
    public JSONObject answer(String path, Map<String, String> p, Map<String, byte[]> files)
            throws StandInServer.Failure, JSONException {
        if ("game/message/list".equals(path)) {
            return messagePage(optionalUser(p), StandInServer.number(p.get("last_msg_id"), 0), StandInServer.count(p));
        } else if ("game/message/lastid".equals(path)) {
            String me = optionalUser(p);
            int since = StandInServer.number(p.get("last_msg_id"), 0);
            int newest = 0;
            int count = 0;
            for (JSONObject m : visible(me)) {
                int id = m.getInt("id");
                newest = Math.max(newest, id);
                if (id > since) {
                    count++;
                }
            }
            JSONObject reply = new JSONObject().put("last_msg_id", String.valueOf(newest > 0 ? newest : since)).put("count", count);
            if (me != null) {
                reply.put("new_requests", server.friendCalls.newRequests(me))
                        .put("new_replies", server.topics.news(me, false)).put("new_likes", server.topics.news(me, true));
            }
            return reply;
        } else if ("game/message/read".equals(path)) {
            String me = optionalUser(p);
            String ids = p.get("msg_ids");
            if (me != null && ids != null) {
                for (String id : ids.split(",")) {
                    JSONObject m = find(me, id.trim());
                    if (m != null && "1".equals(m.getString("status"))) {
                        m.put("status", "0");
                    }
                }
            }
            return new JSONObject();
        } else if ("game/message/praise".equals(path)) {
            JSONObject m = message(server.loggedIn(p), StandInServer.required(p, "msg_id"));
            if (!m.optBoolean("praised")) {
                m.put("praised", true);
                m.put("praise_count", m.optInt("praise_count") + 1);
            }
            return without(m, "cleared");
        } else if ("game/message/share".equals(path)) {
            JSONObject m = message(server.loggedIn(p), StandInServer.required(p, "msg_id"));
            m.put("share_count", m.optInt("share_count") + 1);
            return without(m, "cleared");
        } else if ("game/message/clear".equals(path)) {
            for (JSONObject m : visible(server.loggedIn(p))) {
                m.put("cleared", true);
            }
            return new JSONObject().put("total", 0);
        } else if ("game/message/reward".equals(path)) {
            String me = server.loggedIn(p);
            JSONObject m = message(me, StandInServer.required(p, "msg_id"));
            JSONObject reply = handOut(m, "reward", me, p);
            m.put("status", "2");
            return reply;
        } else if ("game/message/deeplink".equals(path)) {
            JSONObject m = message(server.loggedIn(p), StandInServer.required(p, "msg_id"));
            return handOut(m, "deeplink", StandInServer.required(p, "device_id"), p);
        } else if ("game/notice/list".equals(path)) {
            String me = optionalUser(p);
            JSONArray list = new JSONArray();
            for (int i = notices.size() - 1; i >= 0; i--) {
                JSONObject n = without(notices.get(i), "rewards");
                list.put(n.put("reward_status", me != null && claims("reward" + n.getString("id")).contains(me) ? "2" : "0"));
            }
            return new JSONObject().put("total", list.length()).put("time", StandInServer.now()).put("notices", list);
        } else if ("game/message/promotion".equals(path)) {
            return without(notice(StandInServer.required(p, "notice_id")), "rewards");
        } else if ("game/notice/reward".equals(path)) {
            String me = server.loggedIn(p);
            return handOut(notice(StandInServer.required(p, "notice_id")), "reward", me, p);
        } else if ("game/notice/deeplink".equals(path)) {
            JSONObject n = notice(StandInServer.required(p, "notice_id"));
            return handOut(n, "deeplink", StandInServer.required(p, "device_id"), p);
        } else if ("game/user/random".equals(path)) {
            List<String> ids = new ArrayList<String>(server.usersById.keySet());
            Collections.shuffle(ids, random);
            JSONArray users = new JSONArray();
            for (int i = 0; i < Math.min(ids.size(), StandInServer.count(p)); i++) {
                users.put(server.publicUser(server.usersById.get(ids.get(i))));
            }
            return new JSONObject().put("total", users.length()).put("users", users);
        } else if ("game/share/reward".equals(path)) {
            String me = server.loggedIn(p);
            String today = today();
            if (shareReward == null || today.equals(shareRewardDays.get(me))) {
                return new JSONObject().put("rewarded", false);
            }
            shareRewardDays.put(me, today);
            JSONObject m = new JSONObject(shareReward.toString());
            m.put("type", "reward");
            addMessage(me, m);
            return new JSONObject().put("rewarded", true);
        } else if ("admin/message/add".equals(path)) {
            String userId = p.get("user_id");
            if (userId == null || userId.length() == 0) {
                String gameUser = StandInServer.required(p, "login_user_id");
                userId = server.userIdsByGameUser.get(gameUser);
                if (userId == null) {
                    throw new StandInServer.Failure(404, "no user " + gameUser);
                }
            }
            server.existingUser(userId);
            JSONObject m = new JSONObject();
            m.put("type", p.containsKey("type") ? p.get("type") : "0");
            m.put("title", StandInServer.required(p, "title"));
            m.put("content", StandInServer.required(p, "content"));
            m.put("link", text(p, "link"));
            m.put("image_url", text(p, "image_url"));
            m.put("share_text", text(p, "share_text"));
            m.put("rewards", rewards(p, m.getString("type")));
            return without(addMessage(userId, m), "cleared");
        } else if ("admin/notice/add".equals(path)) {
            JSONObject n = new JSONObject();
            String id = String.valueOf(nextId++);
            n.put("id", id);
            n.put("notice_id", id);
            n.put("notice_type", StandInServer.number(StandInServer.required(p, "notice_type"), 0));
            n.put("type", p.containsKey("type") ? p.get("type") : "notification");
            n.put("title", StandInServer.required(p, "title"));
            n.put("content", StandInServer.required(p, "content"));
            n.put("icon_url", text(p, "icon_url"));
            n.put("link", text(p, "link"));
            n.put("label", text(p, "label"));
            n.put("rewards", rewards(p, n.getString("type")));
            n.put("time", StandInServer.now());
            notices.add(n);
            return new JSONObject(n.toString());
        } else if ("admin/share/reward".equals(path)) {
            shareReward = new JSONObject();
            shareReward.put("title", StandInServer.required(p, "title"));
            shareReward.put("content", StandInServer.required(p, "content"));
            shareReward.put("rewards", rewards(p, "reward"));
            return new JSONObject(shareReward.toString());
        }
        return null;
    }

    /**
     * The user the call's token names, or null for a call without one.
     */
    private String optionalUser(Map<String, String> p) throws StandInServer.Failure {
        return p.get("user_token") == null ? null : server.loggedIn(p);
    }

    private JSONObject addMessage(String userId, JSONObject m) throws JSONException {
        m.put("id", String.valueOf(nextId++));
        m.put("status", "1");
        m.put("time", StandInServer.now());
        m.put("praise_count", 0);
        m.put("share_count", 0);
        boxes.computeIfAbsent(userId, k -> new ArrayList<JSONObject>()).add(m);
        return m;
    }

    /**
     * The user's messages not cleared, oldest first; none for no user.
     */
    private List<JSONObject> visible(String userId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        List<JSONObject> box = userId == null ? null : boxes.get(userId);
        if (box != null) {
            for (JSONObject m : box) {
                if (!m.optBoolean("cleared")) {
                    list.add(m);
                }
            }
        }
        return list;
    }

    private JSONObject find(String userId, String msgId) {
        for (JSONObject m : visible(userId)) {
            if (m.optString("id").equals(msgId)) {
                return m;
            }
        }
        return null;
    }

    private JSONObject message(String userId, String msgId) throws StandInServer.Failure {
        JSONObject m = find(userId, msgId);
        if (m == null) {
            throw new StandInServer.Failure(404, "no message " + msgId);
        }
        return m;
    }

    private JSONObject notice(String noticeId) throws StandInServer.Failure {
        for (JSONObject n : notices) {
            if (n.optString("id").equals(noticeId)) {
                return n;
            }
        }
        throw new StandInServer.Failure(404, "no notice " + noticeId);
    }

    private JSONObject messagePage(String userId, int before, int count) throws JSONException {
        List<JSONObject> box = visible(userId);
        JSONArray page = new JSONArray();
        String last = String.valueOf(before);
        for (int i = box.size() - 1; i >= 0 && page.length() < count; i--) {
            JSONObject m = box.get(i);
            if (before <= 0 || m.getInt("id") < before) {
                page.put(without(m, "cleared"));
                last = m.getString("id");
            }
        }
        return new JSONObject().put("total", box.size()).put("time", StandInServer.now()).put("last_msg_id", last)
                .put("messages", page);
    }

    /** A copy of a message or notice as the SDK gets it: without key ("cleared", "rewards"). */
    private static JSONObject without(JSONObject o, String key) throws JSONException {
        JSONObject copy = new JSONObject(o.toString());
        copy.remove(key);
        return copy;
    }

    private Set<String> claims(String key) {
        return claims.computeIfAbsent(key, k -> new HashSet<String>());
    }

    /**
     * The rewards of a message or notice (it has a notice_id) of this type, once per taker: for
     * "reward" signed, once per user; for "deeplink" as they are, once per device.
     */
    private JSONObject handOut(JSONObject item, String type, String taker, Map<String, String> p)
            throws StandInServer.Failure, JSONException {
        String id = item.getString("id");
        boolean notice = item.has("notice_id");
        if (!type.equals(item.getString("type"))) {
            throw new StandInServer.Failure(400, "This " + (notice ? "notice" : "message") + " has no reward.");
        }
        Set<String> takers = claims(type + id);
        if (takers.contains(taker)) {
            throw new StandInServer.Failure(400, "This reward has already been "
                    + ("deeplink".equals(type) ? "received on this device." : notice ? "claimed." : "received."));
        }
        JSONArray rewards = item.getJSONArray("rewards");
        JSONObject reply = "reward".equals(type) ? signedRewards(p, id, rewards)
                : new JSONObject().put(notice ? "notice_id" : "msg_id", id).put("rewards", rewards);
        takers.add(taker);
        return reply;
    }

    /**
     * The rewards as the SDK checks them: msg_id, the rewards and their signature.
     */
    private JSONObject signedRewards(Map<String, String> p, String msgId, JSONArray rewards)
            throws StandInServer.Failure, JSONException {
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < rewards.length(); i++) {
            JSONObject r = rewards.getJSONObject(i);
            value.append(i == 0 ? "" : "%26").append(r.optString("type_id")).append("%3D").append(r.optString("value"));
        }
        String signature = md5(server.appSecret(p) + msgId + value);
        return new JSONObject().put("msg_id", msgId).put("signature", signature).put("total", rewards.length())
                .put("rewards", rewards);
    }

    /**
     * The "rewards" parameter, a JSON array of {"type_id", "name", "value"}; required for the types
     * reward and deeplink.
     */
    private static JSONArray rewards(Map<String, String> p, String type) throws StandInServer.Failure {
        boolean required = "reward".equals(type) || "deeplink".equals(type);
        String text = p.get("rewards");
        if (text == null || text.trim().length() == 0) {
            if (required) {
                throw new StandInServer.Failure(400, "rewards is missing");
            }
            return new JSONArray();
        }
        try {
            JSONArray in = new JSONArray(text);
            JSONArray out = new JSONArray();
            for (int i = 0; i < in.length(); i++) {
                JSONObject r = in.getJSONObject(i);
                if (r.optString("type_id").length() == 0 || r.optString("value").length() == 0) {
                    throw new StandInServer.Failure(400, "a reward needs type_id and value");
                }
                out.put(new JSONObject().put("type_id", r.optString("type_id"))
                        .put("name", r.optString("name", r.optString("type_id"))).put("value", r.optString("value")));
            }
            if (required && out.length() == 0) {
                throw new StandInServer.Failure(400, "rewards is empty");
            }
            return out;
        } catch (JSONException e) {
            throw new StandInServer.Failure(400, "rewards is not a JSON array: " + e.getMessage());
        }
    }

    private static String text(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value;
    }

    private static String today() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
