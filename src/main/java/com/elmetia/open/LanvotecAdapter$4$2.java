package com.elmetia.open;

/**
 * Failure counterpart of LanvotecAdapter$4$1. It keeps the same code 302 and score and adds the
 * error for the native side.
 */
final class LanvotecAdapter$4$2
  implements Runnable
{
  final LanvotecAdapter$4 outer;
  final boolean success;
  final String leaderboardId;
  final long score;
  final KTError error;

  LanvotecAdapter$4$2(LanvotecAdapter$4 outer, boolean success, String leaderboardId, long score, KTError error)
  {
    this.outer = outer;
    this.success = success;
    this.leaderboardId = leaderboardId;
    this.score = score;
    this.error = error;
  }
  
  @Override
  public void run()
  {
    LanvotecAdapter.dispatchEvent2C4KTLeaderboard(302, this.success, this.leaderboardId, this.score, this.error);
  }
}
