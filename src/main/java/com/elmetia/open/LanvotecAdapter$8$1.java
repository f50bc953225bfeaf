/*
 * Runs on the UI thread after a successful login from the login view, forwarding event 102, the
 * flag and the KTUser to LanvotecAdapter.dispatchEvent2C4KTAccountmanager.
 */
package com.elmetia.open;

final class LanvotecAdapter$8$1
  implements Runnable
{
  final LanvotecAdapter$8 listener;
  final boolean isSuccess;
  final KTUser user;
  
  LanvotecAdapter$8$1(LanvotecAdapter$8 listener, boolean isSuccess, KTUser user)
  {
    this.listener = listener;
    this.isSuccess = isSuccess;
    this.user = user;
  }
  
  @Override
  public void run()
  {
    LanvotecAdapter.dispatchEvent2C4KTAccountmanager(102, isSuccess, user, null);
  }
}
