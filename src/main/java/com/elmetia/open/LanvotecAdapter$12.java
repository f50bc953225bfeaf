/*
 * Forwards the appear event either to a Unity callback, as an EventMessage with what 0, or to the
 * C++ side by posting LanvotecAdapter$12$1 through Tools.runOnActivity.
 * LanvotecAdapter.isPlatformUnity() makes the choice again on every call.
 */
package com.elmetia.open;

import android.app.Activity;

import com.lanvotec.util.KTLog;
import com.elmetia.core.AppContext;
import com.elmetia.core.EventMessage;
import com.elmetia.tools.Tools;

final class LanvotecAdapter$12
  implements ElmeTia$OnAppearListener
{
  final String callbackObj;
  final String callbackMethod;

  LanvotecAdapter$12(String callbackObj, String callbackMethod)
  {
    this.callbackObj = callbackObj;
    this.callbackMethod = callbackMethod;
  }

  @Override
  public void onAppear()
  {
    if (LanvotecAdapter.isPlatformUnity())
    {
      KTLog.d("LanvotecAdapter", "enter onAppear, Unity Platform, callbackObj = " + this.callbackObj + "; callbackMethod = " + this.callbackMethod);
      if ((this.callbackObj != null) && (this.callbackMethod != null))
      {
        // No params are set, so the value of what is the only thing that separates this message
        // from the disappear event, which sends 1.
        EventMessage eventMessage = new EventMessage();
        eventMessage.what = 0;
        LanvotecAdapter.unitySendMessage(this.callbackObj, this.callbackMethod, eventMessage.toJson());
      }
      else
      {
        KTLog.w("LanvotecAdapter", "enter onAppear, callback is null");
      }
    }
    else
    {
      KTLog.d("LanvotecAdapter", "enter onAppear, C++ Platform");
      Tools.runOnActivity((Activity)AppContext.getActivity(), new LanvotecAdapter$12$1(this));
    }
  }
}
