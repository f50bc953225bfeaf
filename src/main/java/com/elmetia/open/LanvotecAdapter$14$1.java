/*
 * Runnable that passes event 3 and the captured hasNewActivity flag to dispatchEvent2C4ElmeTia;
 * the string argument is null.
 */
package com.elmetia.open;

final class LanvotecAdapter$14$1
  implements Runnable
{
  final LanvotecAdapter$14 outer;
  final boolean hasNewActivity;

  LanvotecAdapter$14$1(LanvotecAdapter$14 outer, boolean hasNewActivity)
  {
    this.outer = outer;
    this.hasNewActivity = hasNewActivity;
  }

  @Override
  public void run()
  {
    LanvotecAdapter.dispatchEvent2C4ElmeTia(3, this.hasNewActivity, null);
  }
}
