/*
 * Native-path Runnable for a successful profile lookup: forwards event 101, the flag and the
 * fetched KTUser to LanvotecAdapter.dispatchEvent2C4KTAccountmanager with no error.
 */
package com.elmetia.open;

final class LanvotecAdapter$9$1
  implements Runnable
{
  final LanvotecAdapter$9 listener;
  final boolean isSuccess;
  final KTUser user;
  
  LanvotecAdapter$9$1(LanvotecAdapter$9 listener, boolean isSuccess, KTUser user)
  {
    this.listener = listener;
    this.isSuccess = isSuccess;
    this.user = user;
  }
  
  @Override
  public void run()
  {
    LanvotecAdapter.dispatchEvent2C4KTAccountmanager(101, isSuccess, user, null);
  }
}
