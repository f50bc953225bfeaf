/*
 * Reports a change in activity status that carries one flag, hasNewActivity. On Unity it sends
 * {"what":3,"params":{"hasNewActivity":true|false}} to the stored callback object and method. On
 * other platforms it posts LanvotecAdapter$14$1 through Tools.runOnActivity, so the flag reaches
 * dispatchEvent2C4ElmeTia under the same event number 3. No requestInfo is attached, unlike the
 * login and leaderboard listeners.
 */
package com.elmetia.open;

import android.app.Activity;

import com.lanvotec.util.KTLog;
import com.elmetia.core.AppContext;
import com.elmetia.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

final class LanvotecAdapter$14
  implements ElmeTia$OnActivityStatusChangedListener
{
  final String callbackObj;
  final String callbackMethod;

  LanvotecAdapter$14(String callbackObj, String callbackMethod)
  {
    this.callbackObj = callbackObj;
    this.callbackMethod = callbackMethod;
  }

  @Override
  public void onActivityChanged(final boolean hasNewActivity)
  {
    if (LanvotecAdapter.isPlatformUnity())
    {
      KTLog.d("LanvotecAdapter", "enter onActivityChanged, Unity Platform, callbackObj = " + this.callbackObj + "; callbackMethod = " + this.callbackMethod);
      if ((this.callbackObj != null) && (this.callbackMethod != null))
      {
        KTLog.d("LanvotecAdapter", "onActivityChanged dispatch isHasNew=" + hasNewActivity);
        JSONObject message = new JSONObject();
        JSONObject params;
        try
        {
          message.put("what", 3);
          params = new JSONObject();
          // Stored as a JSON boolean, not as a string.
          params.put("hasNewActivity", hasNewActivity);
          message.put("params", params);
        }
        catch (JSONException e)
        {
          KTLog.e("LanvotecAdapter", "onDispatchRewards failed", e);
        }
        // Sent even if building the JSON threw, possibly without params.
        LanvotecAdapter.unitySendMessage(this.callbackObj, this.callbackMethod, message.toString());
      }
      else
      {
        KTLog.w("LanvotecAdapter", "enter onActivityChanged, callback is null");
      }
    }
    else
    {
      KTLog.d("LanvotecAdapter", "enter onActivityChanged, C++ Platform");
      Tools.runOnActivity((Activity)AppContext.getActivity(), new LanvotecAdapter$14$1(this, hasNewActivity));
    }
  }
}
