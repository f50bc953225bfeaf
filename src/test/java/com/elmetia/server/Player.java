package com.elmetia.server;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Another player on a device of their own: a game user who logs in to the stand-in server and
 * posts, replies, likes and makes friends through its calls.
 */
public class Player {
    private final String baseUrl;
    private final String token;
    public final String id;

    public Player(StandInServer server, String gameUser) throws Exception {
        baseUrl = server.getBaseUrl();
        JSONObject user = call("user/login/gameuser", null, "login_user_id", gameUser, "app_key", "texasholdem");
        token = user.getString("user_token");
        id = user.getString("user_id");
    }

    /** Publishes a topic into a category, with a picture when one is given; its id. */
    public long post(int category, String text, byte[] picture) throws Exception {
        return call("game/topic/create", picture, "user_token", token, "category", String.valueOf(category),
                "content", text).getJSONArray("topics").getJSONObject(0).getLong("topic_id");
    }

    /** Replies to a topic; the reply's id. */
    public String reply(long topicId, String text) throws Exception {
        return call("topic/reply/create", null, "user_token", token, "topic_id", String.valueOf(topicId),
                "content", text).getJSONArray("replies").getJSONObject(0).getString("reply_id");
    }

    public void befriend(String userId) throws Exception {
        call("friend/add", null, "user_token", token, "user_ids", userId);
    }

    /** A call of the stand-in's, as the operators make theirs (admin/...), without a login. */
    public static JSONObject call(StandInServer server, String path, String... params) throws Exception {
        return post(server.getBaseUrl() + path, null, params);
    }

    private JSONObject call(String path, byte[] picture, String... params) throws Exception {
        return post(baseUrl + path, picture, params);
    }

    /** A form post, or a multipart one with the picture as images0. */
    private static JSONObject post(String url, byte[] picture, String... params) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setDoOutput(true);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (picture == null) {
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            body.write(form.toString().getBytes(StandardCharsets.UTF_8));
        } else {
            String boundary = "player" + System.nanoTime();
            http.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            for (int i = 0; i < params.length; i += 2) {
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + params[i]
                        + "\"\r\n\r\n" + params[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"images0\"; filename=\"p.jpg\"\r\n"
                    + "Content-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            body.write(picture);
            body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        try (OutputStream out = http.getOutputStream()) {
            body.writeTo(out);
        }
        try (InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (http.getResponseCode() >= 400) {
                throw new AssertionError(url + ": " + reply);
            }
            return new JSONObject(reply);
        }
    }
}
