/*
 * Parses a friend leaderboard reply and converts it into a KTLeaderboardPaginator. fromJSON lets
 * the base class parse first, then reads leaderboard metadata, cursors, total, the viewer's rank
 * and score, and rebuilds the items from the array under arrayKey. toPaginator copies those fields
 * across and turns each item into a leaderboard user, so it should be called after fromJSON.
 */
package com.elmetia.pagination;

import com.lanvotec.util.KTLog;
import com.elmetia.model.JsonModel;
import com.elmetia.model.LeaderboardModel;
import com.elmetia.model.Paginator;
import com.elmetia.open.KTLeaderboardPaginator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendLeaderboardPagination extends Paginator {

    public String leaderboardId;

    public String leaderboardName;

    public String leaderboardIcon;

    public int myRank;

    public String myScore;

    public String periodicalSummaryId;

    public FriendLeaderboardPagination(String arrayKey, Class clazz) {
        super(arrayKey, clazz);
    }

    public KTLeaderboardPaginator toPaginator() {
        KTLeaderboardPaginator page = new KTLeaderboardPaginator();
        page.setLeaderboardIcon(this.leaderboardIcon);
        page.setLeaderboardId(this.leaderboardId);
        page.setLeaderboardName(this.leaderboardName);
        page.setNextCursor(this.nextCursorStr);
        page.setPreviousCursor(this.previousCursorStr);
        page.setTotal(this.total);
        page.setMyRank(this.myRank);
        page.setMyScore(this.myScore);
        page.setPeriodicalSummaryId(this.periodicalSummaryId);
        ArrayList users = new ArrayList();
        // Every item is cast to LeaderboardModel, so the item class given to the constructor must
        // be LeaderboardModel or a subclass, or the cast throws.
        for (JsonModel item : (ArrayList<JsonModel>) this.items) {
            LeaderboardModel model = (LeaderboardModel) item;
            users.add(model.toLeaderboardUser());
        }
        // The count is the number of converted users, not the total read from JSON.
        page.setItemCount(users.size());
        page.setUsers(users);

        return page;
    }

    @Override
    public void fromJSON(JSONObject json, String subKey) {
        // The base parse runs first; the cursor, total and items fields it may have set are then
        // overwritten from the same object.
        super.fromJSON(json, subKey);
        // With a null object only the base class's parsing applies and every field here keeps its
        // value.
        if (json != null) {
            leaderboardId = json.optString("leaderboard_id");
            leaderboardName = json.optString("leaderboard_name");
            leaderboardIcon = json.optString("leaderboard_icon");
            previousCursorStr = json.optString("previous_cursor_str");
            nextCursorStr = json.optString("next_cursor_str");
            // Missing numbers become 0 and missing strings become empty strings.
            total = json.optInt("total");
            myRank = json.optInt("my_rank");
            myScore = json.optString("my_score");
            periodicalSummaryId = json.optString("periodical_summary_id");
            JSONArray array = json.optJSONArray(arrayKey);
            int length = array == null ? 0 : array.length();
            items = new ArrayList<JsonModel>();
            for (int i = 0; i < length; i++) {
                // Nothing is added when itemClass is null or not a JsonModel, leaving an empty
                // list; an item whose instantiation fails is logged and skipped, so the list can
                // be shorter than the array.
                if (itemClass != null && JsonModel.class.isAssignableFrom(itemClass)) {
                    try {
                        JsonModel item = (JsonModel) itemClass.newInstance();
                        item.fromJSON(array.optJSONObject(i), subKey);
                        items.add(item);
                    } catch (java.lang.InstantiationException ex) {
                        KTLog.d("KTFriendLeaderboardPagination", "", ex);
                    } catch (IllegalAccessException ex) {
                        KTLog.d("KTFriendLeaderboardPagination", "", ex);
                    }
                }
            }
        }
    }
}
