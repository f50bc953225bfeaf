package com.elmetia.server;

import com.elmetia.core.UrlBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Another player on a device of their own: a game user who logs in to the stand-in server and
 * posts, replies, likes and makes friends through its calls.
 */
public class Player {
    private final String token;
    public final String id;

    public Player(String gameUser) throws JSONException {
        JSONObject user = call("user/login/gameuser", "login_user_id", gameUser);
        token = user.getString("user_token");
        id = user.getString("user_id");
    }

    /** Publishes a topic into a category, with a picture file when one is given; its id. */
    public long post(int category, String text, String picture) throws JSONException {
        return post("game/topic/create", picture, "user_token", token, "category", String.valueOf(category),
                "content", text).getJSONArray("topics").getJSONObject(0).getLong("topic_id");
    }

    /** Replies to a topic; the reply's id. */
    public String reply(long topicId, String text) throws JSONException {
        return send("topic/reply/create", "topic_id", String.valueOf(topicId), "content", text)
                .getJSONArray("replies").getJSONObject(0).getString("reply_id");
    }

    public void befriend(String userId) {
        send("friend/add", "user_ids", userId);
    }

    /** A call of this player's, with their login; the reply, or the error's body. */
    public JSONObject send(String path, String... params) {
        List<String> all = new ArrayList<>(List.of("user_token", token));
        all.addAll(List.of(params));
        return call(path, all.toArray(new String[0]));
    }

    /**
     * A call to the server that the SDK is given, as another device makes it,
     * with the game's key; the reply, or the error's body.
     */
    public static JSONObject call(String path, String... params) {
        return post(path, null, params);
    }

    /** A form post, or a multipart one with the picture file as images0. */
    private static JSONObject post(String path, String picture, String... pairs) {
        List<String> params = new ArrayList<>(List.of("app_key", "texasholdem"));
        params.addAll(List.of(pairs));
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(UrlBuilder.build(path)).openConnection();
            http.setDoOutput(true);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (picture == null) {
                http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                StringBuilder form = new StringBuilder();
                for (int i = 0; i < params.size(); i += 2) {
                    form.append(i == 0 ? "" : "&").append(params.get(i)).append('=')
                            .append(URLEncoder.encode(params.get(i + 1), "UTF-8"));
                }
                body.write(form.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                String boundary = "player" + System.nanoTime();
                http.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                for (int i = 0; i < params.size(); i += 2) {
                    body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + params.get(i)
                            + "\"\r\n\r\n" + params.get(i + 1) + "\r\n").getBytes(StandardCharsets.UTF_8));
                }
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"images0\"; filename=\"p.png\"\r\n"
                        + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                body.write(Files.readAllBytes(Paths.get(picture)));
                body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            try (OutputStream out = http.getOutputStream()) {
                body.writeTo(out);
            }
            try (InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            throw new RuntimeException(path, e);
        }
    }
}
