/*
 * Failure counterpart of LanvotecAdapter$9$1: forwards event 101 to
 * LanvotecAdapter.dispatchEvent2C4KTAccountmanager with the requested userId string instead of a
 * KTUser, plus the KTError, so the requested id still reaches the receiver.
 */
package com.elmetia.open;

final class LanvotecAdapter$9$2
  implements Runnable
{
  final LanvotecAdapter$9 listener;
  final boolean isSuccess;
  final String userId;
  final KTError error;
  
  LanvotecAdapter$9$2(LanvotecAdapter$9 listener, boolean isSuccess, String userId, KTError error)
  {
    this.listener = listener;
    this.isSuccess = isSuccess;
    this.userId = userId;
    this.error = error;
  }
  
  @Override
  public void run()
  {
    LanvotecAdapter.dispatchEvent2C4KTAccountmanager(101, isSuccess, userId, error);
  }
}
