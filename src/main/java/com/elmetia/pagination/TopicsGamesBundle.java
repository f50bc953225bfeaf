/*
 * Holds three lists parsed from one JSON object: topics, topic images and games. fromJSON clears
 * and refills each list from its own array key, so a missing or empty array leaves that list
 * empty. The getters return the live lists, which change on the next fromJSON call.
 */
package com.elmetia.pagination;

import com.elmetia.model.AvatarData;
import com.elmetia.model.JsonModel;
import com.elmetia.model.Topic;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicsGamesBundle implements JsonModel {
    /**
     * Created up front so the getters never return null, even before any parse.
     */
    private ArrayList topics = new ArrayList();
    private ArrayList topicImages = new ArrayList();
    private ArrayList games = new ArrayList();

    public ArrayList getTopics() {
        return topics;
    }

    public ArrayList getTopicImages() {
        return topicImages;
    }

    public ArrayList getGames() {
        return games;
    }

    @Override
    public void fromJSON(JSONObject json, String subKey) {
        // Clearing first makes repeated parses replace the contents instead of appending.
        topics.clear();
        JSONArray array = json.optJSONArray("topics");
        int length = array == null ? 0 : array.length();
        for (int i = 0; i < length; i++) {
            Topic t = Topic.create(array.optJSONObject(i));
            topics.add(t);
        }

        topicImages.clear();
        array = json.optJSONArray("topic_images");
        length = array == null ? 0 : array.length();
        for (int i = 0; i < length; i++) {
            // Image entries are parsed as Topic objects, the same type as the topics list.
            Topic t = Topic.create(array.optJSONObject(i));
            topicImages.add(t);
        }

        games.clear();
        array = json.optJSONArray("games");
        length = array == null ? 0 : array.length();
        for (int i = 0; i < length; i++) {
            // Games are parsed as AvatarData, the type ItemListFragment wraps into GameItem rows.
            AvatarData g = AvatarData.create(array.optJSONObject(i));
            games.add(g);
        }
    }
}
