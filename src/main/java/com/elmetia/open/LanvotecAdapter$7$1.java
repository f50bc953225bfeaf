/*
 * Native-path Runnable for a login status change: sends event 100 to
 * LanvotecAdapter.dispatchEvent2C4KTAccountmanager with the success flag fixed to true, the user,
 * and no error.
 */
package com.elmetia.open;

final class LanvotecAdapter$7$1
  implements Runnable
{
  final LanvotecAdapter$7 listener;
  final KTUser user;
  
  LanvotecAdapter$7$1(LanvotecAdapter$7 listener, KTUser user)
  {
    this.listener = listener;
    this.user = user;
  }
  
  @Override
  public void run()
  {
    LanvotecAdapter.dispatchEvent2C4KTAccountmanager(100, true, user, null);
  }
}
