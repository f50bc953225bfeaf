/*
 * Failure counterpart of LanvotecAdapter$6$1: sends event 200 to
 * LanvotecAdapter.dispatchEvent2C4KTFriendship with a null list and the KTError from the lookup.
 */
package com.elmetia.open;

final class LanvotecAdapter$6$2
  implements Runnable
{
  final LanvotecAdapter$6 listener;
  final boolean success;
  final KTError error;
  
  LanvotecAdapter$6$2(LanvotecAdapter$6 listener, boolean success, KTError error)
  {
    this.listener = listener;
    this.success = success;
    this.error = error;
  }
  
  @Override
  public void run()
  {
    LanvotecAdapter.dispatchEvent2C4KTFriendship(200, success, null, error);
  }
}
