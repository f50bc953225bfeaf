/*
 * Failure counterpart of LanvotecAdapter$8$1: forwards event 102 to
 * LanvotecAdapter.dispatchEvent2C4KTAccountmanager with no user and the KTError describing the
 * failed login.
 */
package com.elmetia.open;

final class LanvotecAdapter$8$2
  implements Runnable
{
  final LanvotecAdapter$8 listener;
  final boolean isSuccess;
  final KTError error;
  
  LanvotecAdapter$8$2(LanvotecAdapter$8 listener, boolean isSuccess, KTError error)
  {
    this.listener = listener;
    this.isSuccess = isSuccess;
    this.error = error;
  }
  
  @Override
  public void run()
  {
    LanvotecAdapter.dispatchEvent2C4KTAccountmanager(102, isSuccess, null, error);
  }
}
