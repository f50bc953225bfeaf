/*
 * Relays the result of a user-profile lookup for a given userId. A Unity success sends what 101
 * with the fetched user's eleven profile fields in params and the requested userId in requestInfo.
 * A Unity failure sends what 1000 with the error code and description and keeps the same
 * requestInfo, so both outcomes name the id that was asked for. The native path builds no JSON: it
 * queues LanvotecAdapter$9$1 with the user on success or LanvotecAdapter$9$2 with the requested id
 * on failure, both through Tools.runOnUiThread. Receiver names come from the constructor and are
 * checked before each Unity send.
 */
package com.elmetia.open;

import android.app.Activity;

import com.lanvotec.util.KTLog;
import com.elmetia.core.AppContext;
import com.elmetia.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

final class LanvotecAdapter$9
  implements KTAccountManager$OnGetUserInfoListener
{
  final String callbackObj;
  final String callbackMethod;
  
  LanvotecAdapter$9(String callbackObj, String callbackMethod)
  {
    this.callbackObj = callbackObj;
    this.callbackMethod = callbackMethod;
  }
  
  @Override
  public void onGetUserInfoResult(final boolean isSuccess, final String userId, final KTUser user, final KTError error)
  {
    if (isSuccess)
    {
      if (LanvotecAdapter.isPlatformUnity())
      {
        KTLog.d("LanvotecAdapter", "enter userProfile, Unity Platform, callbackObj = " + this.callbackObj + "; callbackMethod = " + this.callbackMethod);
        if ((this.callbackObj != null) && (this.callbackMethod != null))
        {
          KTLog.d("LanvotecAdapter", "userProfile dispatch paginator");
          JSONObject message = new JSONObject();
          try
          {
            message.put("what", 101);
            new JSONObject();
            JSONObject params = new JSONObject();
            // Every field comes from user, which must be non-null when isSuccess is true.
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
            // requestInfo uses the userId argument rather than user.getUserId(), so it echoes the
            // id asked for even if the two differ.
            requestInfo.put("userId", userId);
            message.put("requestInfo", requestInfo);
          }
          catch (JSONException exception)
          {
            KTLog.e("LanvotecAdapter", "onGetUserInfoResult failed", exception);
          }
          // Sent even if a put threw, carrying whatever keys were set before the failure.
          LanvotecAdapter.unitySendMessage(this.callbackObj, this.callbackMethod, message.toString());
        }
        else
        {
          KTLog.w("LanvotecAdapter", "enter userProfile, callback is null");
        }
      }
      else
      {
        KTLog.d("LanvotecAdapter", "enter userProfile, C++ Platform");
        // Only the KTUser is passed on success; the requested userId is not forwarded on this
        // path.
        Tools.runOnUiThread((Activity)AppContext.getContext(), new LanvotecAdapter$9$1(this, isSuccess, user));
      }
    }
    else if (LanvotecAdapter.isPlatformUnity())
    {
      KTLog.d("LanvotecAdapter", "enter userProfile, Unity Platform, callbackObj = " + this.callbackObj + "; callbackMethod = " + this.callbackMethod);
      if ((this.callbackObj == null) || (this.callbackMethod == null))
      {
        KTLog.w("LanvotecAdapter", "enter userProfile, callback is null");
      }
      else
      {
        KTLog.d("LanvotecAdapter", "userProfile dispatch paginator");
        JSONObject message = new JSONObject();
        try
        {
          message.put("what", 1000);
          JSONObject params = new JSONObject();
          // Expects a non-null error whenever isSuccess is false.
          params.put("code", error.code);
          params.put("description", error.description);
          message.put("params", params);
          JSONObject requestInfo = new JSONObject();
          // Example: a failed lookup of "u7" still yields requestInfo {"userId":"u7"} next to the
          // error params.
          requestInfo.put("userId", userId);
          message.put("requestInfo", requestInfo);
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
      KTLog.d("LanvotecAdapter", "enter userProfile, C++ Platform");
      // The cast requires an Activity context; on failure the requested id and the error are both
      // handed to LanvotecAdapter$9$2.
      Tools.runOnUiThread((Activity)AppContext.getContext(), new LanvotecAdapter$9$2(this, isSuccess, userId, error));
    }
  }
}
