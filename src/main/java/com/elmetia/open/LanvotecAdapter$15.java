/*
 * Reports an availability change as a single isEnabled flag. On Unity it sends
 * {"what":4,"params":{"isEnabled":...}} to the stored callback object and method, and both must be
 * non-null. On other platforms it posts LanvotecAdapter$15$1 through Tools.runOnActivity with the
 * current activity, so the flag reaches dispatchEvent2C4ElmeTia under the same event number 4.
 */
package com.elmetia.open;

import android.app.Activity;

import com.lanvotec.util.KTLog;
import com.elmetia.core.AppContext;
import com.elmetia.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

final class LanvotecAdapter$15
  implements ElmeTia$OnAvailabilityChangedListener
{
  final String callbackObj;
  final String callbackMethod;

  LanvotecAdapter$15(String callbackObj, String callbackMethod)
  {
    this.callbackObj = callbackObj;
    this.callbackMethod = callbackMethod;
  }

  @Override
  public void onAvailabilityChanged(final boolean isEnabled)
  {
    if (LanvotecAdapter.isPlatformUnity())
    {
      KTLog.d("LanvotecAdapter", "enter onAvailabilityChanged, Unity Platform, callbackObj = " + this.callbackObj + "; callbackMethod = " + this.callbackMethod);
      if ((this.callbackObj != null) && (this.callbackMethod != null))
      {
        // The flag is logged before the message is built, so it shows up in the log even if JSON
        // construction fails.
        KTLog.d("LanvotecAdapter", "onAvailabilityChanged dispatch isEnabled=" + isEnabled);
        JSONObject message = new JSONObject();
        JSONObject params;
        try
        {
          message.put("what", 4);
          params = new JSONObject();
          params.put("isEnabled", isEnabled);
          message.put("params", params);
        }
        catch (JSONException e)
        {
          KTLog.e("LanvotecAdapter", "onAvailabilityChanged failed", e);
        }
        // A JSONException is only logged; the possibly incomplete message is still sent.
        LanvotecAdapter.unitySendMessage(this.callbackObj, this.callbackMethod, message.toString());
      }
      else
      {
        KTLog.w("LanvotecAdapter", "enter onAvailabilityChanged, callback is null");
      }
    }
    else
    {
      KTLog.d("LanvotecAdapter", "enter onAvailabilityChanged, C++ Platform");
      Tools.runOnActivity((Activity)AppContext.getActivity(), new LanvotecAdapter$15$1(this, isEnabled));
    }
  }
}
