/*
 * Receives the result of a friends leaderboard request and forwards it either to a Unity object as
 * a JSON message or, on the native platform, to a Runnable posted to the UI thread. The callback
 * object and method names are fixed at construction and are used only on the Unity path. Success
 * produces code 303 with the full page and its users, and failure produces code 1000 with the
 * error's code and description. On both outcomes the leaderboard name given to the callback is
 * echoed under requestInfo.leaderboardId.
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

final class LanvotecAdapter$18
  implements KTLeaderboard.OnGetFriendsLeaderboardListener
{
  /**
   * Unity receiver object and method; both must be non-null, or a Unity reply is dropped with only
   * a warning.
   */
  final String callbackObj;
  final String callbackMethod;

  LanvotecAdapter$18(String callbackObj, String callbackMethod)
  {
    this.callbackObj = callbackObj;
    this.callbackMethod = callbackMethod;
  }
  
  @Override
  public void onGetFriendsLeaderboardResult(boolean success, String leaderboardName, KTLeaderboardPaginator paginator, KTError error)
  {
    // The success flag alone picks the branch: paginator is read only when it is true, and error
    // only when it is false.
    if (success)
    {
      if (LanvotecAdapter.isPlatformUnity())
      {
        KTLog.d("LanvotecAdapter", "enter onLeaderboardReqSuccess, Unity Platform, callbackObj = " + this.callbackObj + "; callbackMethod = " + this.callbackMethod);
        if ((this.callbackObj != null) && (this.callbackMethod != null))
        {
          KTLog.d("LanvotecAdapter", "onLeaderboardReqSuccess dispatch paginator");
          // The message shape is {what, params, requestInfo}. params holds ten keys: six page
          // counters, items, and the paginator's own name, icon and id.
          JSONObject result = new JSONObject();
          try
          {
            result.put("what", 303);
            JSONObject params = new JSONObject();
            params.put("total", paginator.getTotal());
            params.put("myRank", paginator.getMyRank());
            params.put("myScore", paginator.getMyScore());
            params.put("nextCursor", paginator.getNextCursor());
            params.put("previousCursor", paginator.getPreviousCursor());
            params.put("itemCount", paginator.getItemCount());
            JSONArray users = new JSONArray();
            // Each user becomes an object of eleven fields, in list order, so a page of two users
            // gives items two such objects.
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
            requestInfo.put("leaderboardId", leaderboardName);
            result.put("requestInfo", requestInfo);
          }
          catch (JSONException ex)
          {
            // A put failure stops the filling but not the sending, and the partly built object
            // below still goes to Unity.
            KTLog.e("LanvotecAdapter", "onLeaderboardReqSuccess failed", ex);
          }
          LanvotecAdapter.unitySendMessage(this.callbackObj, this.callbackMethod, result.toString());
        }
        else
        {
          KTLog.w("LanvotecAdapter", "enter onLeaderboardReqSuccess, callback is null");
        }
      }
      else
      {
        // Native side receives the result on the UI thread
        KTLog.d("LanvotecAdapter", "enter onLeaderboardReqSuccess, C++ Platform");
        // Only the flag and paginator are captured here, because the error object is not read on
        // success.
        Tools.runOnUiThread((Activity)AppContext.getActivity(), new LanvotecAdapter$18$1(this, success, paginator));
      }
    }
    else if (LanvotecAdapter.isPlatformUnity())
    {
      KTLog.d("LanvotecAdapter", "enter onLeaderboardReqFailure, Unity Platform, callbackObj = " + this.callbackObj + "; callbackMethod = " + this.callbackMethod);
      if ((this.callbackObj != null) && (this.callbackMethod != null))
      {
        KTLog.d("LanvotecAdapter", "onLeaderboardReqFailure dispatch paginator");
        JSONObject result = new JSONObject();
        try
        {
          // Failure uses code 1000 instead of 303, so only requestInfo.leaderboardId ties the
          // reply to its request. For example, a failed request named "weekly" sends {what:1000,
          // params:{code, description}, requestInfo:{leaderboardId:"weekly"}}.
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
          KTLog.e("LanvotecAdapter", "onDispatchRewards failed", ex);
        }
        LanvotecAdapter.unitySendMessage(this.callbackObj, this.callbackMethod, result.toString());
      }
      else
      {
        KTLog.w("LanvotecAdapter", "enter onLeaderboardReqFailure, callback is null");
      }
    }
    else
    {
      KTLog.d("LanvotecAdapter", "enter onLeaderboardReqFailure, C++ Platform");
      // On the native platform the name, flag and error go to the Runnable, which runs on the
      // current activity's UI thread.
      Tools.runOnUiThread((Activity)AppContext.getActivity(), new LanvotecAdapter$18$2(this, success, leaderboardName, error));
    }
  }
}
