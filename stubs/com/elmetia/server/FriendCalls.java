package com.elmetia.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in server's calls for friends: requests, searches, recommendations, contacts, nearby players.
 *
 * <pre>
 * friend/user/list          user_id, cursor, count -> "users": the user's friends
 * friend/delete             user_id -> {}; the friendship ends on both sides               (token)
 * friend/request/send       user_ids (comma separated) -> {"code": how many requests were sent};
 *                           none to oneself, a friend, or someone already asked; when no user
 *                           could get one for such a reason, error 150301 says why         (token)
 * friend/request/list       cursor, count -> "requests" waiting for the user, newest first,
 *                           {"id", "user" (the sender), "time"}; total = how many wait; the
 *                           requests count as seen (newRequests, for game/message/lastid)    (token)
 * friend/request/accept     request_id -> {}; sender and user become friends               (token)
 * friend/request/reject     request_id -> {}                                               (token)
 * friend/request/clear      -> {"code": how many were dropped}: every request waiting      (token)
 * friend/relation           user_id, target_id -> {"relation": 0 none, 1 friends, 2 user_id
 *                           asked target_id and waits, 3 the same user}
 * friend/games              user_id -> "games": the games list (TopicCalls), as AvatarData
 * friend/sns/find           sns_type, sns_ids (comma separated) -> "users" whose account on that
 *                           network is among the ids                                       (token)
 * friend/recommend          count -> "users" who are not the user, a friend or asked already,
 *                           newest first                                                   (token)
 * friend/search             keyword, cursor, count -> "users" whose nickname holds the keyword
 *                           (any case), the user left out                                  (token)
 * friend/nearby             longitude, latitude, radius (km) -> keeps the user's position;
 *                           "users" whose last position is within radius, nearest first, with
 *                           "distance" (m) and "mode" (1 for a friend, else 0)              (token)
 * friend/contacts/upload    contacts (a JSON array of {phone_regioncode, phone_number}) ->
 *                           "contacts": the numbers that are a player's phone (the user's own
 *                           left out), as sent, with "user", "is_friend", "status" 1 and
 *                           "requested" (1 when the user asked that player already)          (token)
 * friend/active             count -> "users" who made a call as themselves most recently
 * admin/app/info            app_name?, app_download_url? -> the app's info as the app settings
 *                           give it (game/baseinfo's app_info; invitations name the app and link
 *                           its download)
 * </pre>
 * friend/list and friend/add are StandInServer's own; friend/topic/list is TopicCalls'. A phone
 * matches when its digits equal the player's number (phone_number, kept by AccountCalls) in the
 * same region (phone_regioncode), or the region's dial code followed by the number.
 */
class FriendCalls implements StandInServer.Calls {

    /** The error code of a friend request that none of its users could get. */
    static final int REFUSED = 150301;

    private final StandInServer server;

    /** Friend requests waiting for an answer, in the order they were sent. */
    private final List<Request> requests = new ArrayList<Request>();
    private int nextRequestId = 1;
    /** Per user, the last request id when the user last listed their requests. */
    private final Map<String, Integer> requestsListed = new HashMap<String, Integer>();
    /** Each user's last position: longitude, latitude. */
    private final Map<String, double[]> positions = new HashMap<String, double[]>();

    private static final class Request {
        String id;
        String from;
        String to;
        long time;
    }

    FriendCalls(StandInServer server) {
        this.server = server;
    }

    @Override
    public JSONObject answer(String path, Map<String, String> p, Map<String, byte[]> files)
            throws StandInServer.Failure, JSONException {
        if ("friend/user/list".equals(path)) {
            String userId = StandInServer.required(p, "user_id");
            server.existingUser(userId);
            return users(new ArrayList<String>(server.friendsOf(userId)), p);
        } else if ("friend/delete".equals(path)) {
            String me = server.loggedIn(p);
            String other = StandInServer.required(p, "user_id");
            server.friendsOf(me).remove(other);
            server.friendsOf(other).remove(me);
            return new JSONObject();
        } else if ("friend/request/send".equals(path)) {
            String me = server.loggedIn(p);
            int sent = 0;
            String refused = null;
            for (String id : StandInServer.required(p, "user_ids").split(",")) {
                id = id.trim();
                if (id.equals(me)) {
                    refused = "You cannot ask yourself.";
                } else if (server.friendsOf(me).contains(id)) {
                    refused = server.usersById.get(id).optString("nickname") + " is already your friend.";
                } else if (waiting(me, id) != null) {
                    refused = "You asked " + server.usersById.get(id).optString("nickname") + " already.";
                } else if (server.usersById.containsKey(id)) {
                    Request r = new Request();
                    r.id = String.valueOf(nextRequestId++);
                    r.from = me;
                    r.to = id;
                    r.time = StandInServer.now();
                    requests.add(r);
                    sent++;
                }
            }
            if (sent == 0 && refused != null) {
                throw new StandInServer.Failure(400, REFUSED, refused);
            }
            return new JSONObject().put("code", sent);
        } else if ("friend/request/list".equals(path)) {
            String me = server.loggedIn(p);
            requestsListed.put(me, nextRequestId - 1);
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (Request r : requests) {
                if (r.to.equals(me)) {
                    list.add(0, new JSONObject().put("id", r.id).put("user", user(r.from)).put("time", r.time));
                }
            }
            return StandInServer.page("requests", list, p);
        } else if ("friend/request/accept".equals(path)) {
            String me = server.loggedIn(p);
            Request r = incoming(me, p);
            requests.remove(r);
            requests.remove(waiting(me, r.from));
            server.friendsOf(me).add(r.from);
            server.friendsOf(r.from).add(me);
            return new JSONObject();
        } else if ("friend/request/reject".equals(path)) {
            requests.remove(incoming(server.loggedIn(p), p));
            return new JSONObject();
        } else if ("friend/request/clear".equals(path)) {
            String me = server.loggedIn(p);
            int before = requests.size();
            requests.removeIf(r -> r.to.equals(me));
            return new JSONObject().put("code", before - requests.size());
        } else if ("friend/relation".equals(path)) {
            String userId = StandInServer.required(p, "user_id");
            String target = StandInServer.required(p, "target_id");
            int relation = 0;
            if (userId.equals(target)) {
                relation = 3;
            } else if (server.friendsOf(userId).contains(target)) {
                relation = 1;
            } else if (waiting(userId, target) != null) {
                relation = 2;
            }
            return new JSONObject().put("relation", relation);
        } else if ("friend/games".equals(path)) {
            server.existingUser(StandInServer.required(p, "user_id"));
            return server.topics.answer("game/app/list", p, files);
        } else if ("friend/sns/find".equals(path)) {
            String me = server.loggedIn(p);
            String type = StandInServer.required(p, "sns_type");
            Set<String> snsIds = new HashSet<String>();
            for (String id : StandInServer.required(p, "sns_ids").split(",")) {
                snsIds.add(id.trim());
            }
            List<String> ids = new ArrayList<String>();
            for (JSONObject user : server.usersById.values()) {
                JSONObject accounts = user.optJSONObject("sns_list");
                String id = user.getString("user_id");
                if (!id.equals(me) && accounts != null && snsIds.contains(accounts.optString(type))) {
                    ids.add(id);
                }
            }
            return users(ids, p);
        } else if ("friend/recommend".equals(path)) {
            String me = server.loggedIn(p);
            List<String> ids = new ArrayList<String>();
            for (String id : server.usersById.keySet()) {
                if (!id.equals(me) && !server.friendsOf(me).contains(id) && waiting(me, id) == null) {
                    ids.add(id);
                }
            }
            Collections.reverse(ids);
            return users(ids, p);
        } else if ("friend/search".equals(path)) {
            String me = server.loggedIn(p);
            String keyword = StandInServer.required(p, "keyword").toLowerCase(Locale.ROOT);
            List<String> ids = new ArrayList<String>();
            for (JSONObject user : server.usersById.values()) {
                String id = user.getString("user_id");
                if (!id.equals(me) && user.optString("nickname").toLowerCase(Locale.ROOT).contains(keyword)) {
                    ids.add(id);
                }
            }
            return users(ids, p);
        } else if ("friend/nearby".equals(path)) {
            final String me = server.loggedIn(p);
            double longitude = decimal(StandInServer.required(p, "longitude"));
            double latitude = decimal(StandInServer.required(p, "latitude"));
            positions.put(me, new double[] { longitude, latitude });
            double radius = StandInServer.number(p.get("radius"), 20) * 1000.0;
            final Map<String, Double> distances = new HashMap<String, Double>();
            for (Map.Entry<String, double[]> position : positions.entrySet()) {
                double d = distance(longitude, latitude, position.getValue()[0], position.getValue()[1]);
                if (!position.getKey().equals(me) && d <= radius) {
                    distances.put(position.getKey(), d);
                }
            }
            List<String> ids = new ArrayList<String>(distances.keySet());
            Collections.sort(ids, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    return Double.compare(distances.get(a), distances.get(b));
                }
            });
            JSONArray items = new JSONArray();
            for (String id : ids) {
                items.put(user(id).put("distance", Math.round(distances.get(id)))
                        .put("mode", server.friendsOf(me).contains(id) ? 1 : 0));
            }
            return new JSONObject().put("total", items.length()).put("time", StandInServer.now()).put("users", items);
        } else if ("friend/contacts/upload".equals(path)) {
            String me = server.loggedIn(p);
            JSONArray uploaded = new JSONArray(StandInServer.required(p, "contacts"));
            JSONArray matches = new JSONArray();
            for (int i = 0; i < uploaded.length(); i++) {
                JSONObject contact = uploaded.getJSONObject(i);
                String region = digits(contact.optString("phone_regioncode"));
                String digits = digits(contact.optString("phone_number"));
                for (JSONObject user : server.usersById.values()) {
                    String id = user.getString("user_id");
                    String number = digits(user.optString("phone_number"));
                    String dial = digits(user.optString("phone_regioncode"));
                    if (id.equals(me) || number.length() == 0 || digits.length() == 0) {
                        continue;
                    }
                    if ((digits.equals(number) && region.equals(dial))
                            || digits.equals(dial + number)) {
                        matches.put(new JSONObject().put("phone_regioncode", contact.optString("phone_regioncode"))
                                .put("phone_number", contact.optString("phone_number")).put("user", user(id))
                                .put("is_friend", server.friendsOf(me).contains(id) ? 1 : 0).put("status", 1)
                                .put("requested", waiting(me, id) != null ? 1 : 0));
                        break;
                    }
                }
            }
            return new JSONObject().put("total", matches.length()).put("time", StandInServer.now()).put("contacts", matches);
        } else if ("admin/app/info".equals(path)) {
            for (String key : new String[] { "app_name", "app_download_url" }) {
                if (p.containsKey(key)) {
                    server.appInfo.put(key, p.get(key));
                }
            }
            return new JSONObject(server.appInfo.toString());
        } else if ("friend/active".equals(path)) {
            List<String> ids = new ArrayList<String>(server.active);
            Collections.reverse(ids);
            return users(ids, p);
        }
        return null;
    }

    /**
     * How many requests wait for the user that came since the user last listed them.
     */
    int newRequests(String userId) {
        int listed = requestsListed.getOrDefault(userId, 0);
        int count = 0;
        for (Request r : requests) {
            if (r.to.equals(userId) && Integer.parseInt(r.id) > listed) {
                count++;
            }
        }
        return count;
    }

    /**
     * The request from one user to another that waits for an answer, or null.
     */
    private Request waiting(String from, String to) {
        for (Request r : requests) {
            if (r.from.equals(from) && r.to.equals(to)) {
                return r;
            }
        }
        return null;
    }

    /**
     * The waiting request request_id sent to the user; 404 when there is none.
     */
    private Request incoming(String me, Map<String, String> p) throws StandInServer.Failure {
        String id = StandInServer.required(p, "request_id");
        for (Request r : requests) {
            if (r.id.equals(id) && r.to.equals(me)) {
                return r;
            }
        }
        throw new StandInServer.Failure(404, "This friend request is no longer there.");
    }

    private JSONObject users(List<String> ids, Map<String, String> p) throws JSONException {
        return server.topics.users(ids, p);
    }

    private JSONObject user(String userId) throws JSONException {
        return server.topics.user(userId);
    }

    private static String digits(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    private static double decimal(String text) throws StandInServer.Failure {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            throw new StandInServer.Failure(400, text + " is not a number");
        }
    }

    /**
     * The distance in metres between two points on the earth (haversine).
     */
    private static double distance(double lon1, double lat1, double lon2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
