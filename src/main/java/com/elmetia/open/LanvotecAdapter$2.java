/*
 * Reports a leaderboard page request back to its caller. Success and failure each split on
 * LanvotecAdapter.isPlatformUnity(). The Unity route serializes the page or the error to a JSON
 * string for unitySendMessage. The native route wraps the data in LanvotecAdapter$2$1 or
 * LanvotecAdapter$2$2 and posts it to the current activity's UI thread. The callback names set in
 * the constructor matter only on the Unity route, where both must be present.
 */
package com.elmetia.open;

import android.app.Activity;

import com.lanvotec.util.KTLog;
import com.elmetia.core.AppContext;
import com.elmetia.tools.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands a leaderboard result to Unity as JSON or to the native layer on the UI thread. Success
 * uses code 301, the same code LanvotecAdapter$19 sends.
 */
final class LanvotecAdapter$2
  implements KTLeaderboard.OnGetLeaderboardListener
{
  /**
   * Unity object and method that receive the JSON string; they are final and set once by the
   * constructor.
   */
  final String callbackObj;
  final String callbackMethod;

  LanvotecAdapter$2(String callbackObj, String callbackMethod)
  {
    this.callbackObj = callbackObj;
    this.callbackMethod = callbackMethod;
  }
  
  @Override
  public void onGetLeaderboardResult(boolean success, String leaderboardName, KTLeaderboardPaginator paginator, KTError error)
  {
    // paginator is used only when success is true and error only when it is false, so each branch
    // reads just one of them.
    if (success)
    {
      if (LanvotecAdapter.isPlatformUnity())
      {
        KTLog.d("LanvotecAdapter", "enter onGetLeaderboardResult, Unity Platform, callbackObj = " + this.callbackObj + "; callbackMethod = " + this.callbackMethod);
        if ((this.callbackObj != null) && (this.callbackMethod != null))
        {
          KTLog.d("LanvotecAdapter", "onGetLeaderboardResult dispatch paginator");
          JSONObject result = new JSONObject();
          try
          {
            // The layout sent on success is what, then params with the six page counters, items,
            // and the paginator's name, icon and id, then requestInfo.
            result.put("what", 301);
            JSONObject params = new JSONObject();
            params.put("total", paginator.getTotal());
            params.put("myRank", paginator.getMyRank());
            params.put("myScore", paginator.getMyScore());
            params.put("nextCursor", paginator.getNextCursor());
            params.put("previousCursor", paginator.getPreviousCursor());
            params.put("itemCount", paginator.getItemCount());
            JSONArray users = new JSONArray();
            // Builds one JSON object per KTUser, keeping list order. An empty page yields an empty
            // items array rather than a missing key.
            for (KTUser u : (ArrayList<KTUser>) paginator.getUsers())
            {
              JSONObject item = new JSONObject();
              item.put("userId", u.getUserId());
              item.put("headerUrl", u.getHeaderUrl());
              item.put("nickname", u.getNickname());
              item.put("gender", u.getGender());
              item.put("city", u.getCity());
              item.put("score", u.getScore());
              item.put("rank", u.getRank());
              item.put("snsUserId", u.getSnsUserId());
              item.put("loginType", u.getLoginType());
              item.put("gameUserId", u.getGameUserId());
              item.put("needPresentNickname", u.getNeedPresentNickname());
              users.put(item);
            }
            params.put("items", users);
            params.put("leaderboardName", paginator.getLeaderboardName());
            params.put("leaderboardIcon", paginator.getLeaderboardIcon());
            params.put("leaderboardId", paginator.getLeaderboardId());
            result.put("params", params);
            JSONObject requestInfo = new JSONObject();
            // The callback's leaderboardName argument is stored as requestInfo.leaderboardId,
            // separate from the paginator's leaderboardId in params.
            requestInfo.put("leaderboardId", leaderboardName);
            result.put("requestInfo", requestInfo);
          }
          catch (JSONException ex)
          {
            // The exception is only logged, and whatever was put before it is still sent. For
            // example, a failure inside the user loop sends just what, because params is added to
            // result only after it is complete.
            KTLog.e("LanvotecAdapter", "onGetLeaderboardResult failed", ex);
          }
          LanvotecAdapter.unitySendMessage(this.callbackObj, this.callbackMethod, result.toString());
        }
        else
        {
          KTLog.w("LanvotecAdapter", "enter onGetLeaderboardResult, callback is null");
        }
      }
      else
      {
        // Native side receives the result on the UI thread
        KTLog.d("LanvotecAdapter", "enter onGetLeaderboardResult, C++ Platform");
        // Only the flag and paginator are handed over; the native dispatch code is set inside
        // LanvotecAdapter$2$1.
        Tools.runOnUiThread((Activity)AppContext.getActivity(), new LanvotecAdapter$2$1(this, success, paginator));
      }
    }
    else if (LanvotecAdapter.isPlatformUnity())
    {
      KTLog.d("LanvotecAdapter", "enter onGetLeaderboardResult, Unity Platform, callbackObj = " + this.callbackObj + "; callbackMethod = " + this.callbackMethod);
      if ((this.callbackObj != null) && (this.callbackMethod != null))
      {
        JSONObject result = new JSONObject();
        try
        {
          // Code 1000 replaces 301 for a failure, and params then holds only code and description
          // from the error.
          result.put("what", 1000);
          JSONObject params = new JSONObject();
          params.put("code", error.code);
          params.put("description", error.description);
          result.put("params", params);
          JSONObject requestInfo = new JSONObject();
          requestInfo.put("leaderboardId", leaderboardName);
          result.put("requestInfo", requestInfo);
        }
        catch (JSONException ex)
        {
          KTLog.e("LanvotecAdapter", "onGetLeaderboardResult failed", ex);
        }
        KTLog.d("LanvotecAdapter", "onGetLeaderboardResult dispatch paginator");
        LanvotecAdapter.unitySendMessage(this.callbackObj, this.callbackMethod, result.toString());
      }
      else
      {
        KTLog.w("LanvotecAdapter", "enter onGetLeaderboardResult, callback is null");
      }
    }
    else
    {
      KTLog.d("LanvotecAdapter", "enter onGetLeaderboardResult, C++ Platform");
      // The native failure Runnable gets the request name and the error instead of the paginator.
      Tools.runOnUiThread((Activity)AppContext.getActivity(), new LanvotecAdapter$2$2(this, success, leaderboardName, error));
    }
  }
}
