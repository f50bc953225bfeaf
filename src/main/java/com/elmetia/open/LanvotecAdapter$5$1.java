/*
 * Queued by LanvotecAdapter$5 through Tools.runOnUiThread after friends are added; forwards event
 * 201 with the count as a string (3 becomes "3") and no error.
 */
package com.elmetia.open;

final class LanvotecAdapter$5$1
  implements Runnable
{
  final LanvotecAdapter$5 listener;
  final boolean isSuccess;
  final int successCount;
  
  LanvotecAdapter$5$1(LanvotecAdapter$5 listener, boolean isSuccess, int successCount)
  {
    this.listener = listener;
    this.isSuccess = isSuccess;
    this.successCount = successCount;
  }
  
  @Override
  public void run()
  {
    LanvotecAdapter.dispatchEvent2C4KTFriendship(201, isSuccess, "" + successCount, null);
  }
}
