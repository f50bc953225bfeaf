/*
 * Forwards login status changes. There are no separate success and failure branches; the only
 * split is Unity versus native. For Unity it sends what 100 with params.isLogin and, when logged
 * in, the eleven user profile fields. The native path queues LanvotecAdapter$7$1 with only the
 * user, so isLogin does not travel on that path.
 */
package com.elmetia.open;

import android.app.Activity;

import com.lanvotec.util.KTLog;
import com.elmetia.core.AppContext;
import com.elmetia.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

final class LanvotecAdapter$7
  implements KTAccountManager$OnLoginStatusChangedListener
{
  final String callbackObj;
  final String callbackMethod;
  
  LanvotecAdapter$7(String callbackObj, String callbackMethod)
  {
    this.callbackObj = callbackObj;
    this.callbackMethod = callbackMethod;
  }
  
  @Override
  public void onLoginStatusChanged(final boolean isLogin, final KTUser user)
  {
    if (LanvotecAdapter.isPlatformUnity())
    {
      KTLog.d("LanvotecAdapter", "enter setLoginStatusChangedListerer, Unity Platform, callbackObj = " + this.callbackObj + "; callbackMethod = " + this.callbackMethod);
      if ((this.callbackObj != null) && (this.callbackMethod != null))
      {
        KTLog.d("LanvotecAdapter", "setLoginStatusChangedListerer dispatch paginator");
        JSONObject message = new JSONObject();
        try
        {
          message.put("what", 100);
          JSONObject params = new JSONObject();
          params.put("isLogin", isLogin);
          // user is read only when isLogin is true, so a logged-out change may arrive with a null
          // user on the Unity path.
          if (isLogin)
          {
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
          }
          else
          {
            // In org.json, putting null removes the key, so a logout message has params holding
            // only isLogin false.
            params.put("userId", null);
          }
          message.put("params", params);
        }
        catch (JSONException exception)
        {
          KTLog.e("LanvotecAdapter", "onLeaderboardReqSuccess failed", exception);
        }
        // Sent even if a put threw partway through building the user fields.
        LanvotecAdapter.unitySendMessage(this.callbackObj, this.callbackMethod, message.toString());
      }
      else
      {
        KTLog.w("LanvotecAdapter", "enter setLoginStatusChangedListerer, callback is null");
      }
    }
    else
    {
      KTLog.d("LanvotecAdapter", "enter setLoginStatusChangedListerer, C++ Platform");
      Tools.runOnUiThread((Activity)AppContext.getContext(), new LanvotecAdapter$7$1(this, user));
    }
  }
}
