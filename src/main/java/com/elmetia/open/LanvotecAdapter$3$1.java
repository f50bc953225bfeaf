/*
 * Runnable that forwards a page from LanvotecAdapter$3 to the native layer under code 304.
 */
package com.elmetia.open;

final class LanvotecAdapter$3$1
  implements Runnable
{
  final LanvotecAdapter$3 outer;
  final boolean success;
  final KTLeaderboardPaginator paginator;

  LanvotecAdapter$3$1(LanvotecAdapter$3 outer, boolean success, KTLeaderboardPaginator paginator)
  {
    this.outer = outer;
    this.success = success;
    this.paginator = paginator;
  }
  
  /**
   * On this page route the score slot is 0 and the error is null.
   */
  @Override
  public void run()
  {
    LanvotecAdapter.dispatchEvent2C4KTLeaderboard(304, this.success, this.paginator, 0L, null);
  }
}
