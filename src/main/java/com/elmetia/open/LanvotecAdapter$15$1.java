/*
 * Runnable that passes event 4 and the captured isEnabled flag to dispatchEvent2C4ElmeTia with a
 * null string argument.
 */
package com.elmetia.open;

final class LanvotecAdapter$15$1
  implements Runnable
{
  final LanvotecAdapter$15 outer;
  final boolean isEnabled;

  LanvotecAdapter$15$1(LanvotecAdapter$15 outer, boolean isEnabled)
  {
    this.outer = outer;
    this.isEnabled = isEnabled;
  }

  @Override
  public void run()
  {
    LanvotecAdapter.dispatchEvent2C4ElmeTia(4, this.isEnabled, null);
  }
}
