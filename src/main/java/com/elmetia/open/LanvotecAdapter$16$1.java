/*
 * Runnable that passes event 5, a false flag and the captured deep-link string to
 * dispatchEvent2C4ElmeTia.
 */
package com.elmetia.open;

final class LanvotecAdapter$16$1
  implements Runnable
{
  final LanvotecAdapter$16 outer;
  final String deepLink;

  LanvotecAdapter$16$1(LanvotecAdapter$16 outer, String deepLink)
  {
    this.outer = outer;
    this.deepLink = deepLink;
  }

  @Override
  public void run()
  {
    LanvotecAdapter.dispatchEvent2C4ElmeTia(5, false, this.deepLink);
  }
}
