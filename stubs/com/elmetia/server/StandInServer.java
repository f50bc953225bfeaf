package com.elmetia.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the social SDK's server (com.elmetia), which is not part of this project: a small
 * HTTP server on 127.0.0.1 that keeps everything in memory and answers the calls the SDK makes
 * for init, login with a game user, user info, leaderboards and friends.
 *
 * Wire format, as the SDK's NetRequestManager reads it: parameters come in the query string or
 * as a form-encoded body; a success is status 200 with a JSON object, a failure another status
 * with {"code": int, "description": String}. Calls made for the logged-in user carry the
 * user_token that the login returned.
 *
 * Paths:
 * <pre>
 * game/baseinfo                  app settings; app_info holds the app's name and download address
 *                                (start arguments, or FriendCalls' admin/app/info)
 * user/login/gameuser            login_user_id -> the user (made on first login) with user_token
 * user/info                      user_id -> the user
 * leaderboard/score/submit       leaderboard_id, scores -> the user's score is replaced (token)
 * leaderboard/users/list         leaderboard_id, user_id? -> all users, best first
 * leaderboard/users/list/last    leaderboard_id, user_id -> the users around user_id
 * leaderboard/friends/list       leaderboard_id -> the user and friends, best first  (token)
 * leaderboard/friends/list/last  leaderboard_id -> the same, around the user         (token)
 * friend/list                    -> the user's friends under "users"                 (token)
 * friend/add                     user_ids (comma separated) -> {"code": how many were added} (token)
 * </pre>
 * A page starts at "cursor" (or "pageindex" times "pagesize") and holds "count" (or "pagesize")
 * entries, 20 if neither is given; the /last lists start half a page above the user instead.
 * Friendship is mutual. Its start arguments are described in README.md ("The social SDK and its
 * server"); the other calls in AccountCalls, FriendCalls, TopicCalls and NoticeCalls.
 */
public class StandInServer {

    public static final int DEFAULT_PORT = 8680;

    private final HttpServer server;

    final Map<String, JSONObject> usersById = new LinkedHashMap<String, JSONObject>();
    final Map<String, String> userIdsByGameUser = new HashMap<String, String>();
    final Map<String, String> userIdsByToken = new HashMap<String, String>();
    private final Map<String, LinkedHashSet<String>> friends = new HashMap<String, LinkedHashSet<String>>();
    /** Per leaderboard id, each user's score, in the order the users first reported. */
    private final Map<String, LinkedHashMap<String, Long>> boards = new HashMap<String, LinkedHashMap<String, Long>>();
    private int nextUserId = 10001;
    /** Uploaded images by id, served at image/<id>. */
    private final Map<String, byte[]> images = new HashMap<String, byte[]>();
    /** The calls of each area of the SDK beyond login, leaderboards and friends. */
    private final List<Calls> areas = new ArrayList<Calls>();
    /** The community's calls; they also hold the topic categories of the app settings. */
    final TopicCalls topics;
    /** The friends' calls; they also count the player's new friend requests. */
    final FriendCalls friendCalls;
    /** The app's name and download address (app_info of the app settings): the operators' data. */
    final JSONObject appInfo = new JSONObject();
    /** The apps registered with the server: each app's key and its secret, which signs rewards. */
    private final Map<String, String> appSecrets = new HashMap<String, String>();

    /** One area's calls: answers a path it knows, or null. */
    interface Calls {
        JSONObject answer(String path, Map<String, String> params, Map<String, byte[]> files)
                throws Failure, JSONException;
    }

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        areas.add(new AccountCalls(this));
        friendCalls = new FriendCalls(this);
        areas.add(friendCalls);
        topics = new TopicCalls(this);
        areas.add(topics);
        areas.add(new NoticeCalls(this));
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    /**
     * Starts a server on 127.0.0.1; port 0 picks a free port.
     */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(port);
        s.server.start();
        return s;
    }

    /**
     * Starts a server on 127.0.0.1 with one app registered: its key and its secret.
     */
    public static StandInServer start(int port, String appKey, String appSecret) throws IOException {
        StandInServer s = new StandInServer(port);
        s.appSecrets.put(appKey, appSecret);
        s.server.start();
        return s;
    }

    /**
     * The secret of the app whose key the call carries (app_key); 403 for an app not registered.
     */
    synchronized String appSecret(Map<String, String> p) throws Failure {
        String secret = appSecrets.get(p.get("app_key"));
        if (secret == null) {
            throw new Failure(403, "app " + p.get("app_key") + " is not registered");
        }
        return secret;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * The base url to give the SDK (system property elmetia.server.url).
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StandInServer s = args.length > 2 ? start(port, args[1], args[2]) : start(port);
        try {
            for (String arg : args) {
                if (arg.startsWith("app_name=") || arg.startsWith("app_download_url=")) {
                    s.appInfo.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
                }
            }
            s.topics.startWith(args);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        System.out.println("Stand-in SDK server on " + s.getBaseUrl());
    }

    /** A failed call: the HTTP status and the error body's code and description. */
    static final class Failure extends Exception {
        final int status;
        /** The error body's code: the status unless one is given. */
        final int code;

        Failure(int status, String description) {
            this(status, status, description);
        }

        Failure(int status, int code, String description) {
            super(description);
            this.status = status;
            this.code = code;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject reply;
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            if (path.startsWith("image/")) {
                serveImage(exchange, path.substring("image/".length()));
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()), params, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            synchronized (this) {
                reply = answer(path, params, files);
            }
        } catch (Failure f) {
            status = f.status;
            reply = error(f.code, f.getMessage());
        } catch (Exception e) {
            status = 500;
            reply = error(500, String.valueOf(e));
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JSONObject answer(String path, Map<String, String> p, Map<String, byte[]> files)
            throws Failure, JSONException {
        if (path.startsWith("admin/") && !appSecret(p).equals(p.get("app_secret"))) {
            // Operators' calls carry the app's key and its secret.
            throw new Failure(403, "app_secret does not match the app");
        }
        if ("game/baseinfo".equals(path)) {
            return new JSONObject().put("topic_config", topics.config())
                    .put("store_config", topics.storeConfig()).put("app_info", appInfo);
        } else if ("user/login/gameuser".equals(path)) {
            return login(required(p, "login_user_id"));
        } else if ("user/info".equals(path)) {
            return topics.withCounts(publicUser(existingUser(required(p, "user_id"))));
        } else if ("leaderboard/score/submit".equals(path)) {
            String me = loggedIn(p);
            String boardId = required(p, "leaderboard_id");
            long score;
            try {
                score = Long.parseLong(required(p, "scores").trim());
            } catch (NumberFormatException e) {
                throw new Failure(400, "scores is not a number");
            }
            board(boardId).put(me, score);
            return leaderboard(boardId, ranking(boardId, null), me, 0, 0);
        } else if ("leaderboard/users/list".equals(path) || "leaderboard/users/list/last".equals(path)) {
            String boardId = required(p, "leaderboard_id");
            String me = p.get("user_id");
            List<String> ranking = ranking(boardId, null);
            int start = path.endsWith("/last") ? around(ranking, me, p) : offset(p);
            return leaderboard(boardId, ranking, me, start, count(p));
        } else if ("leaderboard/friends/list".equals(path) || "leaderboard/friends/list/last".equals(path)) {
            String me = loggedIn(p);
            String boardId = required(p, "leaderboard_id");
            LinkedHashSet<String> circle = new LinkedHashSet<String>(friendsOf(me));
            circle.add(me);
            List<String> ranking = ranking(boardId, circle);
            int start = path.endsWith("/last") ? around(ranking, me, p) : offset(p);
            return leaderboard(boardId, ranking, me, start, count(p));
        } else if ("friend/list".equals(path)) {
            JSONArray list = new JSONArray();
            for (String id : friendsOf(loggedIn(p))) {
                list.put(publicUser(usersById.get(id)));
            }
            return new JSONObject().put("total", list.length()).put("users", list);
        } else if ("friend/add".equals(path)) {
            String me = loggedIn(p);
            int added = 0;
            for (String id : required(p, "user_ids").split(",")) {
                id = id.trim();
                if (!id.equals(me) && usersById.containsKey(id) && friendsOf(me).add(id)) {
                    friendsOf(id).add(me);
                    added++;
                }
            }
            return new JSONObject().put("code", added);
        }
        for (Calls area : areas) {
            JSONObject reply = area.answer(path, p, files);
            if (reply != null) {
                return reply;
            }
        }
        throw new Failure(404, "no such call: " + path);
    }

    /**
     * Keeps an uploaded image; the result is the address it is served at.
     */
    synchronized String storeImage(byte[] data) {
        String id = UUID.randomUUID().toString().replace("-", "");
        images.put(id, data);
        return getBaseUrl() + "image/" + id;
    }

    private void serveImage(HttpExchange exchange, String id) throws IOException {
        byte[] data;
        synchronized (this) {
            data = images.get(id.split("[?]")[0]);
        }
        if (data == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        exchange.sendResponseHeaders(200, data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }

    /**
     * Makes a user with a new id and the fields every user has; the caller adds the rest.
     */
    JSONObject createUser(String nickname) throws JSONException {
        String userId = String.valueOf(nextUserId++);
        JSONObject user = new JSONObject().put("user_id", userId).put("nickname", nickname);
        usersById.put(userId, user);
        return user;
    }

    /**
     * Logs the user in: a new token, and the user with it, as the login calls answer.
     */
    JSONObject session(String userId) throws JSONException {
        String token = UUID.randomUUID().toString();
        userIdsByToken.put(token, userId);
        return publicUser(usersById.get(userId)).put("user_token", token);
    }

    /** Per user, who liked the user's topics and replies, with the time of each one's last like (s). */
    final Map<String, LinkedHashMap<String, Long>> likers = new HashMap<String, LinkedHashMap<String, Long>>();

    /**
     * Notes that liker liked a topic or reply of owner's: liker leads owner's likes list
     * (user/likes/list, AccountCalls).
     */
    void recordLike(String ownerId, String likerId) {
        if (ownerId == null || likerId == null) {
            return;
        }
        LinkedHashMap<String, Long> list = likers.computeIfAbsent(ownerId, k -> new LinkedHashMap<String, Long>());
        list.remove(likerId);
        list.put(likerId, now());
    }

    private JSONObject login(String gameUserId) throws JSONException {
        String userId = userIdsByGameUser.get(gameUserId);
        if (userId == null) {
            userId = createUser(gameUserId).put("login_user_id", gameUserId).getString("user_id");
            userIdsByGameUser.put(gameUserId, userId);
        }
        return session(userId);
    }

    JSONObject publicUser(JSONObject user) throws JSONException {
        JSONObject copy = new JSONObject(user.toString());
        copy.put("friends", new JSONObject().put("count", friendsOf(user.getString("user_id")).size()));
        return copy;
    }

    JSONObject existingUser(String userId) throws Failure {
        JSONObject user = usersById.get(userId);
        if (user == null) {
            throw new Failure(404, "no user " + userId);
        }
        return user;
    }

    /** User ids in the order they last made a call as themselves, the latest last. */
    final LinkedHashSet<String> active = new LinkedHashSet<String>();

    String loggedIn(Map<String, String> p) throws Failure {
        String token = p.get("user_token");
        String userId = token == null ? null : userIdsByToken.get(token);
        if (userId == null) {
            throw new Failure(401, "login required");
        }
        active.remove(userId);
        active.add(userId);
        return userId;
    }

    /**
     * Whether the call carries a (still valid) token of this user: a player listing their own.
     */
    boolean isOwn(Map<String, String> p, String userId) {
        String token = p.get("user_token");
        return token != null && userId.equals(userIdsByToken.get(token));
    }

    LinkedHashSet<String> friendsOf(String userId) {
        return friends.computeIfAbsent(userId, k -> new LinkedHashSet<String>());
    }

    private LinkedHashMap<String, Long> board(String boardId) {
        return boards.computeIfAbsent(boardId, k -> new LinkedHashMap<String, Long>());
    }

    /**
     * User ids by score, highest first; equal scores keep the order of first report. Only users
     * in circle count when circle is given.
     */
    private List<String> ranking(String boardId, final Set<String> circle) {
        final LinkedHashMap<String, Long> board = board(boardId);
        List<String> ids = new ArrayList<String>();
        for (String id : board.keySet()) {
            if (circle == null || circle.contains(id)) {
                ids.add(id);
            }
        }
        Collections.sort(ids, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(board.get(b), board.get(a));
            }
        });
        return ids;
    }

    private JSONObject leaderboard(String boardId, List<String> ranking, String me, int start, int count)
            throws JSONException {
        LinkedHashMap<String, Long> board = board(boardId);
        JSONArray entries = new JSONArray();
        int end = Math.min(ranking.size(), start + count);
        for (int i = start; i < end; i++) {
            String id = ranking.get(i);
            entries.put(publicUser(usersById.get(id)).put("rank", i + 1).put("score", board.get(id)));
        }
        int myIndex = me == null ? -1 : ranking.indexOf(me);
        JSONObject reply = new JSONObject();
        reply.put("leaderboard_id", boardId);
        reply.put("leaderboard_name", boardId);
        reply.put("total", ranking.size());
        reply.put("my_rank", myIndex + 1);
        reply.put("my_score", myIndex < 0 ? "" : String.valueOf(board.get(me)));
        reply.put("previous_cursor", Math.max(0, start - count));
        reply.put("next_cursor", end);
        reply.put("previous_cursor_str", start > 0 ? String.valueOf(Math.max(0, start - count)) : "");
        reply.put("next_cursor_str", count > 0 && end < ranking.size() ? String.valueOf(end) : "");
        reply.put("time", now());
        reply.put("leaderboards", entries);
        return reply;
    }

    /** Now in seconds, as replies give times. */
    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * One page (offset and count) of the items under key, with their total and the time.
     */
    static JSONObject page(String key, List<JSONObject> items, Map<String, String> p) throws JSONException {
        int start = Math.min(items.size(), offset(p));
        return new JSONObject().put("total", items.size()).put("time", now())
                .put(key, new JSONArray(items.subList(start, Math.min(items.size(), start + count(p)))));
    }

    static int count(Map<String, String> p) {
        int count = number(p.get("count"), number(p.get("pagesize"), 20));
        return Math.max(0, count);
    }

    static int offset(Map<String, String> p) {
        if (p.containsKey("cursor")) {
            return Math.max(0, number(p.get("cursor"), 0));
        }
        return Math.max(0, number(p.get("pageindex"), 0) * count(p));
    }

    /**
     * Half a page above the user's place (the top when the user is not on the list), moved on by
     * the page's own offset.
     */
    private static int around(List<String> ranking, String me, Map<String, String> p) {
        int index = me == null ? -1 : ranking.indexOf(me);
        int start = index < 0 ? 0 : Math.max(0, index - count(p) / 2);
        return start + offset(p);
    }

    static int number(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static String required(Map<String, String> p, String key) throws Failure {
        String value = p.get(key);
        if (value == null || value.length() == 0) {
            throw new Failure(400, key + " is missing");
        }
        return value;
    }

    private static JSONObject error(int code, String description) {
        try {
            return new JSONObject().put("code", code).put("description", description);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.length() == 0) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /**
     * Splits a multipart/form-data body: text parts go to params, file parts (with a filename) to
     * files.
     */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
            Map<String, byte[]> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0 || headersStart > body.length) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                if (headers.contains("filename=")) {
                    files.put(name.group(1), content);
                } else {
                    params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
