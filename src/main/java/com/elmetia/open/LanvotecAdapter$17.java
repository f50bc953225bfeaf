/*
 * Converts a friends-leaderboard result into either a Unity JSON message or a Runnable for the C++
 * side. onGetFriendsLeaderboardResult splits first on isSuccess, then on
 * LanvotecAdapter.isPlatformUnity(). On C++, success posts LanvotecAdapter$17$1 with the
 * paginator, and failure posts LanvotecAdapter$17$2 with the leaderboardId and error. Unity
 * success messages use what 300 and serialise the whole page, while Unity failures use what 1000
 * with the error's code and description. Every Unity message echoes the requested leaderboardId
 * under requestInfo.
 */
package com.elmetia.open;

import android.app.Activity;

import com.lanvotec.util.KTLog;
import com.elmetia.core.AppContext;
import com.elmetia.tools.Tools;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LanvotecAdapter$17
  implements KTLeaderboard$OnGetFriendsLeaderboardListener
{
  /**
   * Name of the Unity object that receives messages; with callbackMethod it must be non-null, or
   * Unity delivery is skipped and a warning is logged.
   */
  final String callbackObj;
  final String callbackMethod;

  LanvotecAdapter$17(String callbackObj, String callbackMethod)
  {
    this.callbackObj = callbackObj;
    this.callbackMethod = callbackMethod;
  }

  @Override
  public void onGetFriendsLeaderboardResult(final boolean isSuccess, final String leaderboardId, final KTLeaderboardPaginator paginator, final KTError error)
  {
    // On success, paginator must be non-null and error is not read; on failure, error must be
    // non-null and paginator is not read.
    if (isSuccess) {
      if (LanvotecAdapter.isPlatformUnity())
      {
        KTLog.d("LanvotecAdapter", "enter onLeaderboardReqSuccess, Unity Platform, callbackObj = " + this.callbackObj + "; callbackMethod = " + this.callbackMethod);
        if ((this.callbackObj != null) && (this.callbackMethod != null))
        {
          KTLog.d("LanvotecAdapter", "onLeaderboardReqSuccess dispatch paginator");
          JSONObject message = new JSONObject();
          try
          {
            message.put("what", 300);
            JSONObject params = new JSONObject();
            // Page metadata is copied first: the total, the caller's own rank and score, the next
            // and previous cursor values, and the item count.
            params.put("total", paginator.getTotal());
            params.put("myRank", paginator.getMyRank());
            params.put("myScore", paginator.getMyScore());
            params.put("nextCursor", paginator.getNextCursor());
            params.put("previousCursor", paginator.getPreviousCursor());
            params.put("itemCount", paginator.getItemCount());
            JSONArray items = new JSONArray();
            // A raw Iterator with a cast to KTUser for each element; an empty user list yields
            // "items":[] rather than leaving the key out.
            Iterator iterator = paginator.getUsers().iterator();
            while (iterator.hasNext())
            {
              KTUser user = (KTUser)iterator.next();
              JSONObject item = new JSONObject();
              // Each user is written with the same eleven fields that the login listener sends for
              // a single user.
              item.put("userId", user.getUserId());
              item.put("headerUrl", user.getHeaderUrl());
              item.put("nickname", user.getNickname());
              item.put("gender", user.getGender());
              item.put("city", user.getCity());
              item.put("score", user.getScore());
              item.put("rank", user.getRank());
              item.put("snsUserId", user.getSnsUserId());
              item.put("loginType", user.getLoginType());
              item.put("gameUserId", user.getGameUserId());
              item.put("needPresentNickname", user.getNeedPresentNickname());
              items.put(item);
            }
            params.put("items", items);
            // The leaderboard name, icon and id come from the paginator, separately from the
            // leaderboardId argument echoed in requestInfo below.
            params.put("leaderboardName", paginator.getLeaderboardName());
            params.put("leaderboardIcon", paginator.getLeaderboardIcon());
            params.put("leaderboardId", paginator.getLeaderboardId());
            message.put("params", params);
            JSONObject requestInfo = new JSONObject();
            requestInfo.put("leaderboardId", leaderboardId);
            message.put("requestInfo", requestInfo);
          }
          catch (JSONException e)
          {
            KTLog.e("LanvotecAdapter", "onLeaderboardReqSuccess failed", e);
          }
          // Sent even after a JSONException, so a failure while serialising users can leave params
          // missing; the error log line is the only trace.
          LanvotecAdapter.unitySendMessage(this.callbackObj, this.callbackMethod, message.toString());
        }
        else
        {
          KTLog.w("LanvotecAdapter", "enter onLeaderboardReqSuccess, callback is null");
        }
      }
      else
      {
        KTLog.d("LanvotecAdapter", "enter onLeaderboardReqSuccess, C++ Platform");
        Tools.runOnActivity((Activity)AppContext.getActivity(), new LanvotecAdapter$17$1(this, isSuccess, paginator));
      }
    }
    else if (LanvotecAdapter.isPlatformUnity())
    {
      KTLog.d("LanvotecAdapter", "enter onLeaderboardReqFailure, Unity Platform, callbackObj = " + this.callbackObj + "; callbackMethod = " + this.callbackMethod);
      if ((this.callbackObj != null) && (this.callbackMethod != null))
      {
        KTLog.d("LanvotecAdapter", "onLeaderboardReqFailure dispatch paginator");
        JSONObject message = new JSONObject();
        try
        {
          message.put("what", 1000);
          JSONObject params = new JSONObject();
          // The failure message has the shape
          // {"what":1000,"params":{"code":...,"description":...},"requestInfo":{"leaderboardId":...}}.
          params.put("code", error.code);
          params.put("description", error.description);
          message.put("params", params);
          JSONObject requestInfo = new JSONObject();
          requestInfo.put("leaderboardId", leaderboardId);
          message.put("requestInfo", requestInfo);
        }
        catch (JSONException e)
        {
          KTLog.e("LanvotecAdapter", "onDispatchRewards failed", e);
        }
        LanvotecAdapter.unitySendMessage(this.callbackObj, this.callbackMethod, message.toString());
      }
      else
      {
        KTLog.w("LanvotecAdapter", "enter onLeaderboardReqFailure, callback is null");
      }
    }
    else
    {
      KTLog.d("LanvotecAdapter", "enter onLeaderboardReqFailure, C++ Platform");
      Tools.runOnActivity((Activity)AppContext.getActivity(), new LanvotecAdapter$17$2(this, isSuccess, leaderboardId, error));
    }
  }
}
