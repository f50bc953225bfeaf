/*
 * Delivers a friend-list result either to Unity as a JSON string or to the native side through
 * Runnables run on the UI thread. On a Unity success, each KTUser in the list becomes one JSON
 * object of eleven profile fields. These objects are collected in list order into a JSONArray,
 * which is sent as params under what 200. Failures send what 1000 with the error code and
 * description. The native branches build no JSON and pass the raw list or error to
 * LanvotecAdapter$6$1 or LanvotecAdapter$6$2.
 */
package com.elmetia.open;

import android.app.Activity;

import com.lanvotec.util.KTLog;
import com.elmetia.core.AppContext;
import com.elmetia.tools.Tools;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LanvotecAdapter$6
  implements KTFriendship$OnGetFriendsListener
{
  final String callbackObj;
  final String callbackMethod;
  
  LanvotecAdapter$6(String callbackObj, String callbackMethod)
  {
    this.callbackObj = callbackObj;
    this.callbackMethod = callbackMethod;
  }
  
  @Override
  public void onGetFriendsResult(final boolean success, final ArrayList friends, int count, final KTError error)
  {
    if (success)
    {
      if (LanvotecAdapter.isPlatformUnity())
      {
        KTLog.d("LanvotecAdapter", "enter friendList, Unity Platform, callbackObj = " + this.callbackObj + "; callbackMethod = " + this.callbackMethod);
        if ((this.callbackObj != null) && (this.callbackMethod != null))
        {
          KTLog.d("LanvotecAdapter", "friendList dispatch paginator");
          JSONObject message = new JSONObject();
          try
          {
            message.put("what", 200);
            JSONArray users = new JSONArray();
            // friends must be non-null here; an empty list gives params as an empty array, so the
            // message becomes what 200 with params [].
            Iterator iterator = friends.iterator();
            while (iterator.hasNext())
            {
              // Each element is cast to KTUser; any other element type throws ClassCastException,
              // which the JSONException handler does not catch.
              KTUser user = (KTUser)iterator.next();
              JSONObject userInfo = new JSONObject();
              userInfo.put("userId", user.getUserId());
              userInfo.put("headerUrl", user.getHeaderUrl());
              userInfo.put("nickname", user.getNickname());
              userInfo.put("gender", user.getGender());
              userInfo.put("city", user.getCity());
              userInfo.put("score", user.getScore());
              userInfo.put("rank", user.getRank());
              userInfo.put("snsUserId", user.getSnsUserId());
              userInfo.put("loginType", user.getLoginType());
              userInfo.put("gameUserId", user.getGameUserId());
              userInfo.put("needPresentNickname", user.getNeedPresentNickname());
              // Array order follows the list's iteration order, so two friends give a two-element
              // array in the same order.
              users.put(userInfo);
            }
            // On success params holds an array, while the failure branch puts an object under the
            // same key.
            message.put("params", users);
          }
          catch (JSONException exception)
          {
            KTLog.e("LanvotecAdapter", "onLeaderboardReqSuccess failed", exception);
          }
          // Sent even if a put failed partway, carrying whichever users were added before the
          // failure.
          LanvotecAdapter.unitySendMessage(this.callbackObj, this.callbackMethod, message.toString());
        }
        else
        {
          KTLog.w("LanvotecAdapter", "enter friendList, callback is null");
        }
      }
      else
      {
        KTLog.d("LanvotecAdapter", "enter friendList, C++ Platform");
        // Only the list reference is handed over, and the Runnable reads it later on the UI
        // thread.
        Tools.runOnUiThread((Activity)AppContext.getContext(), new LanvotecAdapter$6$1(this, success, friends));
      }
    }
    else if (LanvotecAdapter.isPlatformUnity())
    {
      KTLog.d("LanvotecAdapter", "enter friendList, Unity Platform, callbackObj = " + this.callbackObj + "; callbackMethod = " + this.callbackMethod);
      if ((this.callbackObj == null) || (this.callbackMethod == null))
      {
        KTLog.w("LanvotecAdapter", "enter friendList, callback is null");
      }
      else
      {
        KTLog.d("LanvotecAdapter", "friendList dispatch paginator");
        JSONObject message = new JSONObject();
        try
        {
          message.put("what", 1000);
          JSONObject params = new JSONObject();
          // Expects a non-null error whenever success is false.
          params.put("code", error.code);
          params.put("description", error.description);
          message.put("params", params);
        }
        catch (JSONException exception)
        {
          KTLog.e("LanvotecAdapter", "onDispatchRewards failed", exception);
        }
        LanvotecAdapter.unitySendMessage(this.callbackObj, this.callbackMethod, message.toString());
      }
    }
    else
    {
      KTLog.d("LanvotecAdapter", "enter friendList, C++ Platform");
      // The cast requires an Activity context; the error itself travels unchanged to
      // LanvotecAdapter$6$2.
      Tools.runOnUiThread((Activity)AppContext.getContext(), new LanvotecAdapter$6$2(this, success, error));
    }
  }
}
