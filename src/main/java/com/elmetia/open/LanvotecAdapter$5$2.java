/*
 * For a failed add-friends result, forwards event 201 to
 * LanvotecAdapter.dispatchEvent2C4KTFriendship with the count fixed at "0" and the KTError
 * attached.
 */
package com.elmetia.open;

final class LanvotecAdapter$5$2
  implements Runnable
{
  final LanvotecAdapter$5 listener;
  final boolean isSuccess;
  final KTError error;
  
  LanvotecAdapter$5$2(LanvotecAdapter$5 listener, boolean isSuccess, KTError error)
  {
    this.listener = listener;
    this.isSuccess = isSuccess;
    this.error = error;
  }
  
  @Override
  public void run()
  {
    LanvotecAdapter.dispatchEvent2C4KTFriendship(201, isSuccess, "0", error);
  }
}
