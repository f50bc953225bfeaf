/*
 * Runnable that calls dispatchEvent2C4KTLeaderboard with event 303, the captured success flag, the
 * paginator object, 0L and a null error; it differs from LanvotecAdapter$17$1 only in the event
 * number.
 */
package com.elmetia.open;

final class LanvotecAdapter$18$1
  implements Runnable
{
  final LanvotecAdapter$18 outer;
  final boolean isSuccess;
  final KTLeaderboardPaginator paginator;

  LanvotecAdapter$18$1(LanvotecAdapter$18 outer, boolean isSuccess, KTLeaderboardPaginator paginator)
  {
    this.outer = outer;
    this.isSuccess = isSuccess;
    this.paginator = paginator;
  }

  @Override
  public void run()
  {
    LanvotecAdapter.dispatchEvent2C4KTLeaderboard(303, this.isSuccess, this.paginator, 0L, null);
  }
}
