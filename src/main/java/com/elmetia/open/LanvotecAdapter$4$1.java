/*
 * Runnable that passes a leaderboard name and a score value to the native layer under code 302,
 * with no error.
 */
package com.elmetia.open;

final class LanvotecAdapter$4$1
  implements Runnable
{
  final LanvotecAdapter$4 outer;
  final boolean success;
  final String leaderboardId;
  final long score;

  LanvotecAdapter$4$1(LanvotecAdapter$4 outer, boolean success, String leaderboardId, long score)
  {
    this.outer = outer;
    this.success = success;
    this.leaderboardId = leaderboardId;
    this.score = score;
  }
  
  /**
   * Unlike the page Runnables, which send 0, this sends the score value it was given.
   */
  @Override
  public void run()
  {
    LanvotecAdapter.dispatchEvent2C4KTLeaderboard(302, this.success, this.leaderboardId, this.score, null);
  }
}
