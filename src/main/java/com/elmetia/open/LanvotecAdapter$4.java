/*
 * Turns a leaderboard score-report result into a callback for the game side. Each instance keeps
 * the receiver object and method names given at construction. When the result arrives,
 * LanvotecAdapter.isPlatformUnity() picks the path: on Unity a JSON string is built and passed to
 * LanvotecAdapter.unitySendMessage, and otherwise LanvotecAdapter$4$1 or LanvotecAdapter$4$2 is
 * queued through Tools.runOnUiThread. Success messages carry what 302 with the leaderboard id and
 * score, while failures carry what 1000 with the error code and description as well.
 */
package com.elmetia.open;

import android.app.Activity;

import com.lanvotec.util.KTLog;
import com.elmetia.core.AppContext;
import com.elmetia.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

final class LanvotecAdapter$4
  implements KTLeaderboard$OnReportScoreListener
{
  /**
   * Unity receiver names; if either is null, the Unity branches log a warning and send nothing.
   */
  final String callbackObj;
  final String callbackMethod;
  
  LanvotecAdapter$4(String callbackObj, String callbackMethod)
  {
    this.callbackObj = callbackObj;
    this.callbackMethod = callbackMethod;
  }
  
  @Override
  public void onReportScoreResult(final boolean isSuccess, final String leaderBoardId, final long score, final KTError error)
  {
    if (isSuccess)
    {
      if (LanvotecAdapter.isPlatformUnity())
      {
        KTLog.d("LanvotecAdapter", "enter reportScore, Unity Platform, callbackObj = " + this.callbackObj + "; callbackMethod = " + this.callbackMethod);
        if ((this.callbackObj != null) && (this.callbackMethod != null))
        {
          KTLog.d("LanvotecAdapter", "reportScore dispatch paginator");
          JSONObject message = new JSONObject();
          try
          {
            // Example: board "weekly" with score 1500 yields what 302 and a requestInfo holding
            // leaderboardId "weekly" and score 1500; a success message has no params object.
            message.put("what", 302);
            JSONObject requestInfo = new JSONObject();
            requestInfo.put("leaderboardId", leaderBoardId);
            requestInfo.put("score", score);
            message.put("requestInfo", requestInfo);
          }
          catch (JSONException exception)
          {
            KTLog.e("LanvotecAdapter", "onLeaderboardReqSuccess failed", exception);
          }
          // Sent even after a JSONException, so the receiver may get a message that lacks the keys
          // not yet put.
          LanvotecAdapter.unitySendMessage(this.callbackObj, this.callbackMethod, message.toString());
        }
        else
        {
          KTLog.w("LanvotecAdapter", "enter reportScore, callback is null");
        }
      }
      else
      {
        KTLog.d("LanvotecAdapter", "enter reportScore, C++ Platform");
        // The cast needs the current context to be an Activity, or it throws ClassCastException;
        // the result values are captured in the Runnable and read later on the UI thread.
        Tools.runOnUiThread((Activity)AppContext.getContext(), new LanvotecAdapter$4$1(this, isSuccess, leaderBoardId, score));
      }
    }
    else if (LanvotecAdapter.isPlatformUnity())
    {
      KTLog.d("LanvotecAdapter", "enter reportScore, Unity Platform, callbackObj = " + this.callbackObj + "; callbackMethod = " + this.callbackMethod);
      if ((this.callbackObj == null) || (this.callbackMethod == null))
      {
        KTLog.w("LanvotecAdapter", "enter reportScore, callback is null");
      }
      else
      {
        KTLog.d("LanvotecAdapter", "reportScore dispatch paginator");
        JSONObject message = new JSONObject();
        try
        {
          message.put("what", 1000);
          JSONObject params = new JSONObject();
          // Reads error.code, so a failed result is expected to come with a non-null error.
          params.put("code", error.code);
          params.put("description", error.description);
          message.put("params", params);
          JSONObject requestInfo = new JSONObject();
          requestInfo.put("leaderboardId", leaderBoardId);
          requestInfo.put("score", score);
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
      KTLog.d("LanvotecAdapter", "enter reportScore, C++ Platform");
      // On the native path a failure hands the error to LanvotecAdapter$4$2, together with the
      // board id and score.
      Tools.runOnUiThread((Activity)AppContext.getContext(), new LanvotecAdapter$4$2(this, isSuccess, leaderBoardId, score, error));
    }
  }
}
