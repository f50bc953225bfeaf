/*
 * Runnable for a failed friends-leaderboard result on the C++ side; it keeps event 300 but passes
 * the requested leaderboardId where the success runnable passes the paginator, then 0L and the
 * error.
 */
package com.elmetia.open;

final class LanvotecAdapter$17$2
  implements Runnable
{
  final LanvotecAdapter$17 outer;
  final boolean isSuccess;
  final String leaderboardId;
  final KTError error;

  LanvotecAdapter$17$2(LanvotecAdapter$17 outer, boolean isSuccess, String leaderboardId, KTError error)
  {
    this.outer = outer;
    this.isSuccess = isSuccess;
    this.leaderboardId = leaderboardId;
    this.error = error;
  }

  @Override
  public void run()
  {
    LanvotecAdapter.dispatchEvent2C4KTLeaderboard(300, this.isSuccess, this.leaderboardId, 0L, this.error);
  }
}
