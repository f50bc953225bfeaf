/*
 * Forwards the disappear event either to a Unity callback, as an EventMessage with what 1, or to
 * C++ by posting LanvotecAdapter$13$1 through Tools.runOnActivity.
 * LanvotecAdapter.isPlatformUnity() chooses the branch on each call. Unity delivery needs both
 * callback names to be non-null; otherwise only a warning is logged.
 */
package com.elmetia.open;

import android.app.Activity;

import com.lanvotec.util.KTLog;
import com.elmetia.core.AppContext;
import com.elmetia.core.EventMessage;
import com.elmetia.tools.Tools;

final class LanvotecAdapter$13
  implements ElmeTia$OnDisappearListener
{
  final String callbackObj;
  final String callbackMethod;

  LanvotecAdapter$13(String callbackObj, String callbackMethod)
  {
    this.callbackObj = callbackObj;
    this.callbackMethod = callbackMethod;
  }

  @Override
  public void onDisappear()
  {
    if (LanvotecAdapter.isPlatformUnity())
    {
      KTLog.d("LanvotecAdapter", "enter onDisappear, Unity Platform, callbackObj = " + this.callbackObj + "; callbackMethod = " + this.callbackMethod);
      if ((this.callbackObj != null) && (this.callbackMethod != null))
      {
        EventMessage eventMessage = new EventMessage();
        // What 1 here and what 0 in the appear listener are the only difference between the two
        // messages.
        eventMessage.what = 1;
        LanvotecAdapter.unitySendMessage(this.callbackObj, this.callbackMethod, eventMessage.toJson());
      }
      else
      {
        KTLog.w("LanvotecAdapter", "enter onDisappear, callback is null");
      }
    }
    else
    {
      KTLog.d("LanvotecAdapter", "enter onDisappear, C++ Platform");
      Tools.runOnActivity((Activity)AppContext.getActivity(), new LanvotecAdapter$13$1(this));
    }
  }
}
