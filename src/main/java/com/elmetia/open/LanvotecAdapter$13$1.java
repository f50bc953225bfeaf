/*
 * Runnable that calls dispatchEvent2C4ElmeTia with event 1, false and a null string, mirroring the
 * Unity disappear message.
 */
package com.elmetia.open;

final class LanvotecAdapter$13$1
  implements Runnable
{
  final LanvotecAdapter$13 outer;

  LanvotecAdapter$13$1(LanvotecAdapter$13 outer)
  {
    this.outer = outer;
  }

  @Override
  public void run()
  {
    LanvotecAdapter.dispatchEvent2C4ElmeTia(1, false, null);
  }
}
