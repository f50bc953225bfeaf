/*
 * Runnable that carries a failed LanvotecAdapter$19 request to the native layer on the UI thread,
 * keyed by the requested leaderboard name.
 */
package com.elmetia.open;

final class LanvotecAdapter$19$2
  implements Runnable
{
  final LanvotecAdapter$19 outer;
  final boolean success;
  final String leaderboardId;
  final KTError error;

  LanvotecAdapter$19$2(LanvotecAdapter$19 outer, boolean success, String leaderboardId, KTError error)
  {
    this.outer = outer;
    this.success = success;
    this.leaderboardId = leaderboardId;
    this.error = error;
  }
  
  /**
   * Uses code 301 like the success Runnable, so the native side must tell failure apart by the
   * flag and error, not by the code.
   */
  @Override
  public void run()
  {
    LanvotecAdapter.dispatchEvent2C4KTLeaderboard(301, this.success, this.leaderboardId, 0L, this.error);
  }
}
