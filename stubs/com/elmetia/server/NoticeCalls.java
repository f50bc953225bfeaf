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
 * game/message/lastid      last_msg_id -> the newest message id and "count" of newer ones (token?)
 * game/message/read        msg_ids (comma separated) -> unread ones become read          (token?)
 * game/message/praise      msg_id -> the message, liked                                  (token)
 * game/message/share       msg_id -> the message, its share counted                      (token)
 * game/message/clear       -> the message box emptied                                   (token)
 * game/message/reward      msg_id -> the signed rewards of a reward message, once        (token)
 * game/message/deeplink    msg_id, device_id -> a deep-link message's rewards, once per device (token)
 * game/notice/list         -> the notices under "notices", newest first, with the user's
 *                          reward_status ("2": claimed)                                    (token?)
 * game/message/promotion   notice_id -> the notice, its view counted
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

    /** Per reward notice id, the users who claimed it. */
    private final Map<String, Set<String>> noticeClaims = new HashMap<String, Set<String>>();

    /** Per deep-link message ("msg/id") or notice ("notice/id"), the devices that took it. */
    private final Map<String, Set<String>> deviceClaims = new HashMap<String, Set<String>>();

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
            int since = StandInServer.number(p.get("last_msg_id"), 0);
            int newest = 0;
            int count = 0;
            for (JSONObject m : visible(optionalUser(p))) {
                int id = m.getInt("id");
                newest = Math.max(newest, id);
                if (id > since) {
                    count++;
                }
            }
            return new JSONObject().put("last_msg_id", String.valueOf(newest > 0 ? newest : since)).put("count", count);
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
            return publicMessage(m);
        } else if ("game/message/share".equals(path)) {
            JSONObject m = message(server.loggedIn(p), StandInServer.required(p, "msg_id"));
            m.put("share_count", m.optInt("share_count") + 1);
            return publicMessage(m);
        } else if ("game/message/clear".equals(path)) {
            for (JSONObject m : visible(server.loggedIn(p))) {
                m.put("cleared", true);
            }
            return new JSONObject().put("total", 0);
        } else if ("game/message/reward".equals(path)) {
            JSONObject m = message(server.loggedIn(p), StandInServer.required(p, "msg_id"));
            if (!"reward".equals(m.getString("type"))) {
                throw new StandInServer.Failure(400, "This message has no reward.");
            }
            if ("2".equals(m.getString("status"))) {
                throw new StandInServer.Failure(400, "This reward has already been received.");
            }
            JSONObject reply = signedRewards(p, m.getString("id"), m.getJSONArray("rewards"));
            m.put("status", "2");
            return reply;
        } else if ("game/message/deeplink".equals(path)) {
            JSONObject m = message(server.loggedIn(p), StandInServer.required(p, "msg_id"));
            if (!"deeplink".equals(m.getString("type"))) {
                throw new StandInServer.Failure(400, "This message has no reward.");
            }
            takeOnce("msg/" + m.getString("id"), StandInServer.required(p, "device_id"));
            return new JSONObject().put("msg_id", m.getString("id")).put("rewards", m.getJSONArray("rewards"));
        } else if ("game/notice/list".equals(path)) {
            String me = optionalUser(p);
            JSONArray list = new JSONArray();
            for (int i = notices.size() - 1; i >= 0; i--) {
                JSONObject n = new JSONObject(notices.get(i).toString());
                n.remove("rewards");
                n.remove("views");
                n.put("reward_status", me != null && claims(n.getString("id")).contains(me) ? "2" : "0");
                list.put(n);
            }
            return new JSONObject().put("total", list.length()).put("time", now()).put("notices", list);
        } else if ("game/message/promotion".equals(path)) {
            JSONObject n = notice(StandInServer.required(p, "notice_id"));
            n.put("views", n.optInt("views") + 1);
            JSONObject reply = new JSONObject(n.toString());
            reply.remove("rewards");
            return reply;
        } else if ("game/notice/reward".equals(path)) {
            String me = server.loggedIn(p);
            JSONObject n = notice(StandInServer.required(p, "notice_id"));
            if (!"reward".equals(n.getString("type"))) {
                throw new StandInServer.Failure(400, "This notice has no reward.");
            }
            if (claims(n.getString("id")).contains(me)) {
                throw new StandInServer.Failure(400, "This reward has already been claimed.");
            }
            JSONObject reply = signedRewards(p, n.getString("id"), n.getJSONArray("rewards"));
            claims(n.getString("id")).add(me);
            return reply;
        } else if ("game/notice/deeplink".equals(path)) {
            JSONObject n = notice(StandInServer.required(p, "notice_id"));
            if (!"deeplink".equals(n.getString("type"))) {
                throw new StandInServer.Failure(400, "This notice has no reward.");
            }
            takeOnce("notice/" + n.getString("id"), StandInServer.required(p, "device_id"));
            return new JSONObject().put("notice_id", n.getString("id")).put("rewards", n.getJSONArray("rewards"));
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
            operator(p);
            String userId = p.get("user_id");
            if (userId == null || userId.length() == 0) {
                userId = userByGameUser(StandInServer.required(p, "login_user_id"));
            }
            server.existingUser(userId);
            JSONObject m = new JSONObject();
            m.put("type", p.containsKey("type") ? p.get("type") : "0");
            m.put("title", StandInServer.required(p, "title"));
            m.put("content", StandInServer.required(p, "content"));
            m.put("link", text(p, "link"));
            m.put("image_url", text(p, "image_url"));
            m.put("share_text", text(p, "share_text"));
            m.put("rewards", rewards(p, "reward".equals(m.getString("type")) || "deeplink".equals(m.getString("type"))));
            return publicMessage(addMessage(userId, m));
        } else if ("admin/notice/add".equals(path)) {
            operator(p);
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
            n.put("rewards", rewards(p, "reward".equals(n.getString("type")) || "deeplink".equals(n.getString("type"))));
            n.put("time", now());
            notices.add(n);
            return new JSONObject(n.toString());
        } else if ("admin/share/reward".equals(path)) {
            operator(p);
            shareReward = new JSONObject();
            shareReward.put("title", StandInServer.required(p, "title"));
            shareReward.put("content", StandInServer.required(p, "content"));
            shareReward.put("rewards", rewards(p, true));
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

    /**
     * Operators' calls carry the app's key and its secret.
     */
    private void operator(Map<String, String> p) throws StandInServer.Failure {
        if (!server.appSecret(p).equals(p.get("app_secret"))) {
            throw new StandInServer.Failure(403, "app_secret does not match the app");
        }
    }

    private String userByGameUser(String gameUserId) throws StandInServer.Failure {
        for (JSONObject user : server.usersById.values()) {
            if (gameUserId.equals(user.optString("login_user_id"))) {
                return user.optString("user_id");
            }
        }
        throw new StandInServer.Failure(404, "no user " + gameUserId);
    }

    private JSONObject addMessage(String userId, JSONObject m) throws JSONException {
        m.put("id", String.valueOf(nextId++));
        m.put("status", "1");
        m.put("time", now());
        m.put("praise_count", 0);
        m.put("share_count", 0);
        List<JSONObject> box = boxes.get(userId);
        if (box == null) {
            box = new ArrayList<JSONObject>();
            boxes.put(userId, box);
        }
        box.add(m);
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
                page.put(publicMessage(m));
                last = m.getString("id");
            }
        }
        return new JSONObject().put("total", box.size()).put("time", now()).put("last_msg_id", last)
                .put("messages", page);
    }

    private static JSONObject publicMessage(JSONObject m) throws JSONException {
        JSONObject copy = new JSONObject(m.toString());
        copy.remove("cleared");
        return copy;
    }

    private Set<String> claims(String noticeId) {
        Set<String> users = noticeClaims.get(noticeId);
        if (users == null) {
            users = new HashSet<String>();
            noticeClaims.put(noticeId, users);
        }
        return users;
    }

    private void takeOnce(String key, String deviceId) throws StandInServer.Failure {
        Set<String> devices = deviceClaims.get(key);
        if (devices == null) {
            devices = new HashSet<String>();
            deviceClaims.put(key, devices);
        }
        if (!devices.add(deviceId)) {
            throw new StandInServer.Failure(400, "This reward has already been received on this device.");
        }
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
     * The "rewards" parameter, a JSON array of {"type_id", "name", "value"}.
     */
    private static JSONArray rewards(Map<String, String> p, boolean required) throws StandInServer.Failure {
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

    private static long now() {
        return System.currentTimeMillis() / 1000;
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
