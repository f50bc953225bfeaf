/*
 * Runnable that calls LanvotecAdapter.dispatchEvent2C4ElmeTia with event 0, false and a null
 * string, matching the Unity appear code.
 */
package com.elmetia.open;

final class LanvotecAdapter$12$1
  implements Runnable
{
  final LanvotecAdapter$12 outer;

  LanvotecAdapter$12$1(LanvotecAdapter$12 outer)
  {
    this.outer = outer;
  }

  @Override
  public void run()
  {
    LanvotecAdapter.dispatchEvent2C4ElmeTia(0, false, null);
  }
}
