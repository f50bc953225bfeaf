/*
 * Delivers a deep-link string to the game. On Unity it sends
 * {"what":5,"params":{"linkScheme":deepLink}} to the stored callback object and method. On other
 * platforms it posts LanvotecAdapter$16$1 through Tools.runOnActivity, so the link reaches
 * dispatchEvent2C4ElmeTia as its string argument under event 5.
 */
package com.elmetia.open;

import android.app.Activity;

import com.lanvotec.util.KTLog;
import com.elmetia.core.AppContext;
import com.elmetia.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

final class LanvotecAdapter$16
  implements ElmeTia$OnDeepLinkListener
{
  final String callbackObj;
  final String callbackMethod;

  LanvotecAdapter$16(String callbackObj, String callbackMethod)
  {
    this.callbackObj = callbackObj;
    this.callbackMethod = callbackMethod;
  }

  @Override
  public void onDeepLink(final String deepLink)
  {
    if (LanvotecAdapter.isPlatformUnity())
    {
      KTLog.d("LanvotecAdapter", "enter onDeepLink, Unity Platform, callbackObj = " + this.callbackObj + "; callbackMethod = " + this.callbackMethod);
      if ((this.callbackObj != null) && (this.callbackMethod != null))
      {
        KTLog.d("LanvotecAdapter", "onDeepLink dispatch deepLink=" + deepLink);
        JSONObject message = new JSONObject();
        JSONObject params;
        try
        {
          message.put("what", 5);
          params = new JSONObject();
          // The JSON key is linkScheme, not deepLink, so receivers must read that name. If
          // deepLink is null, org.json's put removes the key and params arrives empty.
          params.put("linkScheme", deepLink);
          message.put("params", params);
        }
        catch (JSONException e)
        {
          KTLog.e("LanvotecAdapter", "onDeepLink failed", e);
        }
        LanvotecAdapter.unitySendMessage(this.callbackObj, this.callbackMethod, message.toString());
      }
      else
      {
        KTLog.w("LanvotecAdapter", "enter onDeepLink, callback is null");
      }
    }
    else
    {
      KTLog.d("LanvotecAdapter", "enter onDeepLink, C++ Platform");
      Tools.runOnActivity((Activity)AppContext.getActivity(), new LanvotecAdapter$16$1(this, deepLink));
    }
  }
}
