/*
 * Turns an add-friends result into a callback. Unity receivers get a JSON string through
 * LanvotecAdapter.unitySendMessage, while the native path queues LanvotecAdapter$5$1 or
 * LanvotecAdapter$5$2 on the UI thread. The receiver names are fixed at construction and checked
 * for null before each Unity send. Success carries what 201 with params.count; failure carries
 * what 1000 with params.code and params.description, and neither carries a requestInfo.
 */
package com.elmetia.open;

import android.app.Activity;

import com.lanvotec.util.KTLog;
import com.elmetia.core.AppContext;
import com.elmetia.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

final class LanvotecAdapter$5
  implements KTFriendship$OnAddFriendsListener
{
  final String callbackObj;
  final String callbackMethod;
  
  LanvotecAdapter$5(String callbackObj, String callbackMethod)
  {
    this.callbackObj = callbackObj;
    this.callbackMethod = callbackMethod;
  }
  
  @Override
  public void onAddFriendResult(final boolean isSuccess, final int successCount, final KTError error)
  {
    if (isSuccess)
    {
      if (LanvotecAdapter.isPlatformUnity())
      {
        KTLog.d("LanvotecAdapter", "enter sendFriendRequests, Unity Platform, callbackObj = " + this.callbackObj + "; callbackMethod = " + this.callbackMethod);
        if ((this.callbackObj != null) && (this.callbackMethod != null))
        {
          KTLog.d("LanvotecAdapter", "sendFriendRequests dispatch paginator");
          JSONObject message = new JSONObject();
          try
          {
            // Example: successCount 4 gives what 201 with params {"count":4}.
            message.put("what", 201);
            JSONObject params = new JSONObject();
            params.put("count", successCount);
            message.put("params", params);
          }
          catch (JSONException exception)
          {
            KTLog.e("LanvotecAdapter", "onDispatchRewards failed", exception);
          }
          // Sent even if a put threw, so Unity may receive a partly filled message.
          LanvotecAdapter.unitySendMessage(this.callbackObj, this.callbackMethod, message.toString());
        }
        else
        {
          KTLog.w("LanvotecAdapter", "enter sendFriendRequests, callback is null");
        }
      }
      else
      {
        KTLog.d("LanvotecAdapter", "enter sendFriendRequests, C++ Platform");
        // On the native path the count travels as a string, built inside LanvotecAdapter$5$1.
        Tools.runOnUiThread((Activity)AppContext.getContext(), new LanvotecAdapter$5$1(this, isSuccess, successCount));
      }
    }
    else if (LanvotecAdapter.isPlatformUnity())
    {
      KTLog.d("LanvotecAdapter", "enter sendFriendRequests, Unity Platform, callbackObj = " + this.callbackObj + "; callbackMethod = " + this.callbackMethod);
      if ((this.callbackObj == null) || (this.callbackMethod == null))
      {
        KTLog.w("LanvotecAdapter", "enter sendFriendRequests, callback is null");
      }
      else
      {
        KTLog.d("LanvotecAdapter", "sendFriendRequests dispatch paginator");
        JSONObject message = new JSONObject();
        try
        {
          message.put("what", 1000);
          JSONObject params = new JSONObject();
          // Needs a non-null error whenever isSuccess is false.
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
      KTLog.d("LanvotecAdapter", "enter sendFriendRequests, C++ Platform");
      // The cast requires the current context to be an Activity; if it is not, ClassCastException
      // is thrown before anything is queued.
      Tools.runOnUiThread((Activity)AppContext.getContext(), new LanvotecAdapter$5$2(this, isSuccess, error));
    }
  }
}
