/*
 * Relays the outcome of a login started from the login view. A Unity success builds what 102 with
 * the user's eleven profile fields in params and the user id repeated in requestInfo. A Unity
 * failure builds what 1000 with the error code and description and no requestInfo. Either is sent
 * through LanvotecAdapter.unitySendMessage only when both receiver names are non-null; otherwise a
 * warning is logged. On the native side the same outcomes are queued on the UI thread as
 * LanvotecAdapter$8$1 or LanvotecAdapter$8$2.
 */
package com.elmetia.open;

import android.app.Activity;

import com.lanvotec.util.KTLog;
import com.elmetia.core.AppContext;
import com.elmetia.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

final class LanvotecAdapter$8
  implements KTAccountManager$KTLoginListener
{
  final String callbackObj;
  final String callbackMethod;
  
  LanvotecAdapter$8(String callbackObj, String callbackMethod)
  {
    this.callbackObj = callbackObj;
    this.callbackMethod = callbackMethod;
  }
  
  @Override
  public void onLoginResult(final boolean isSuccess, final KTUser user, final KTError error)
  {
    if (isSuccess)
    {
      if (LanvotecAdapter.isPlatformUnity())
      {
        KTLog.d("LanvotecAdapter", "enter showLoginView, Unity Platform, callbackObj = " + this.callbackObj + "; callbackMethod = " + this.callbackMethod);
        if ((this.callbackObj != null) && (this.callbackMethod != null))
        {
          KTLog.d("LanvotecAdapter", "showLoginView dispatch paginator");
          JSONObject message = new JSONObject();
          try
          {
            message.put("what", 102);
            new JSONObject();
            JSONObject params = new JSONObject();
            // Success requires a non-null user, because every field is read from it.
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
            JSONObject requestInfo = new JSONObject();
            // requestInfo.userId matches params.userId, since both come from user.getUserId(); for
            // example, id "u42" appears in both places.
            requestInfo.put("userId", user.getUserId());
            message.put("requestInfo", requestInfo);
          }
          catch (JSONException exception)
          {
            KTLog.e("LanvotecAdapter", "showLoginView failed", exception);
          }
          // Sent even after a JSONException, and may then lack later keys such as requestInfo.
          LanvotecAdapter.unitySendMessage(this.callbackObj, this.callbackMethod, message.toString());
        }
        else
        {
          KTLog.w("LanvotecAdapter", "enter showLoginView, callback is null");
        }
      }
      else
      {
        KTLog.d("LanvotecAdapter", "enter showLoginView, C++ Platform");
        // The native success path passes the whole KTUser to LanvotecAdapter$8$1; the cast
        // requires an Activity context.
        Tools.runOnUiThread((Activity)AppContext.getContext(), new LanvotecAdapter$8$1(this, isSuccess, user));
      }
    }
    else if (LanvotecAdapter.isPlatformUnity())
    {
      KTLog.d("LanvotecAdapter", "enter showLoginView, Unity Platform, callbackObj = " + this.callbackObj + "; callbackMethod = " + this.callbackMethod);
      if ((this.callbackObj == null) || (this.callbackMethod == null))
      {
        KTLog.w("LanvotecAdapter", "enter LoginViewLogin, callback is null");
      }
      else
      {
        KTLog.d("LanvotecAdapter", "showLoginView dispatch paginator");
        JSONObject message = new JSONObject();
        try
        {
          message.put("what", 1000);
          JSONObject params = new JSONObject();
          // Expects a non-null error whenever isSuccess is false.
          params.put("code", error.code);
          params.put("description", error.description);
          message.put("params", params);
        }
        catch (JSONException exception)
        {
          KTLog.e("LanvotecAdapter", "onLoginFailed failed", exception);
        }
        LanvotecAdapter.unitySendMessage(this.callbackObj, this.callbackMethod, message.toString());
      }
    }
    else
    {
      KTLog.d("LanvotecAdapter", "enter LoginViewLogin, C++ Platform");
      // The error reaches the native side through LanvotecAdapter$8$2, queued with
      // Tools.runOnUiThread.
      Tools.runOnUiThread((Activity)AppContext.getContext(), new LanvotecAdapter$8$2(this, isSuccess, error));
    }
  }
}
