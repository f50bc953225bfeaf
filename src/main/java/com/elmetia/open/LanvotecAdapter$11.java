/*
 * Turns a game-user login result into either a JSON string sent to a Unity callback object and
 * method, or a Runnable handed to Tools.runOnActivity for the C++ side. onLoginResult first splits
 * on success, then on LanvotecAdapter.isPlatformUnity(). The callback names captured at
 * construction are read only on the Unity branch. Success builds a message with what 103 and the
 * user's profile fields, while failure uses what 1000 with the error's code and description. Both
 * Unity messages echo the requested gameUserId under requestInfo.
 */
package com.elmetia.open;

import android.app.Activity;

import com.lanvotec.util.KTLog;
import com.elmetia.core.AppContext;
import com.elmetia.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

final class LanvotecAdapter$11
  implements KTAccountManager$KTGameUserLoginListener
{
  /**
   * Name of the Unity object that receives messages; together with callbackMethod it must be
   * non-null, or the Unity message is dropped with a warning.
   */
  final String callbackObj;
  final String callbackMethod;

  LanvotecAdapter$11(String callbackObj, String callbackMethod)
  {
    this.callbackObj = callbackObj;
    this.callbackMethod = callbackMethod;
  }

  @Override
  public void onLoginResult(boolean isSuccess, String gameUserId, final KTUser user, final KTError error)
  {
    // On success, user must be non-null because every profile getter is called on it; error is not
    // read on this path.
    if (isSuccess) {
      if (LanvotecAdapter.isPlatformUnity())
      {
        KTLog.d("LanvotecAdapter", "enter loginWithGameUser, Unity Platform, callbackObj = " + this.callbackObj + "; callbackMethod = " + this.callbackMethod);
        if ((this.callbackObj != null) && (this.callbackMethod != null))
        {
          KTLog.d("LanvotecAdapter", "loginWithGameUser dispatch paginator");
          JSONObject message = new JSONObject();
          JSONObject params;
          JSONObject requestInfo;
          try
          {
            // The message produced has the shape
            // {"what":103,"params":{"userId":...,"nickname":...},"requestInfo":{"gameUserId":...}}.
            message.put("what", 103);
            new JSONObject();
            params = new JSONObject();
            params.put("userId", user.getUserId());
            params.put("headerUrl", user.getHeaderUrl());
            params.put("nickname", user.getNickname());
            params.put("gender", user.getGender());
            params.put("city", user.getCity());
            params.put("score", user.getScore());
            params.put("rank", user.getRank());
            params.put("snsUserId", user.getSnsUserId());
            params.put("loginType", user.getLoginType());
            params.put("gameUserId", user.getGameUserId());
            params.put("needPresentNickname", user.getNeedPresentNickname());
            message.put("params", params);
            requestInfo = new JSONObject();
            // The callback's own gameUserId argument goes here, separately from the value of
            // user.getGameUserId() written into params.
            requestInfo.put("gameUserId", gameUserId);
            message.put("requestInfo", requestInfo);
          }
          catch (JSONException e)
          {
            KTLog.e("LanvotecAdapter", "loginWithGameUser failed", e);
          }
          // Runs even after a JSONException, so the receiver may get a message holding only the
          // keys put before the failure.
          LanvotecAdapter.unitySendMessage(this.callbackObj, this.callbackMethod, message.toString());
        }
        else
        {
          KTLog.w("LanvotecAdapter", "enter loginWithGameUser, callback is null");
        }
      }
      else
      {
        KTLog.d("LanvotecAdapter", "enter loginWithGameUser, C++ Platform");
        // The C++ path gets the user object itself instead of JSON; AppContext.getActivity() is
        // cast to Activity for the call.
        Tools.runOnActivity((Activity)AppContext.getActivity(), new LanvotecAdapter$11$1(this, isSuccess, user));
      }
    }
    else if (LanvotecAdapter.isPlatformUnity())
    {
      KTLog.d("LanvotecAdapter", "enter loginWithGameUser, Unity Platform, callbackObj = " + this.callbackObj + "; callbackMethod = " + this.callbackMethod);
      if ((this.callbackObj != null) && (this.callbackMethod != null))
      {
        KTLog.d("LanvotecAdapter", "loginWithGameUser dispatch paginator");
        JSONObject message = new JSONObject();
        try
        {
          // Failure reads error.code and error.description, so error must be non-null here; the
          // friends-leaderboard listener also marks failures with what 1000.
          message.put("what", 1000);
          JSONObject params = new JSONObject();
          params.put("code", error.code);
          params.put("description", error.description);
          message.put("params", params);
          JSONObject requestInfo = new JSONObject();
          requestInfo.put("gameUserId", gameUserId);
          message.put("requestInfo", requestInfo);
        }
        catch (JSONException e)
        {
          KTLog.e("LanvotecAdapter", "loginWithGameUser failed", e);
        }
        LanvotecAdapter.unitySendMessage(this.callbackObj, this.callbackMethod, message.toString());
      }
      else
      {
        KTLog.w("LanvotecAdapter", "enter loginWithGameUser, callback is null");
      }
    }
    else
    {
      KTLog.d("LanvotecAdapter", "enter loginWithGameUser, C++ Platform");
      Tools.runOnActivity((Activity)AppContext.getActivity(), new LanvotecAdapter$11$2(this, isSuccess, gameUserId, error));
    }
  }
}
