/*
 * Queued on the UI thread after a successful friend-list fetch; passes event 200, the success flag
 * and the friends list reference to LanvotecAdapter.dispatchEvent2C4KTFriendship with no error.
 */
package com.elmetia.open;

import java.util.ArrayList;

final class LanvotecAdapter$6$1
  implements Runnable
{
  final LanvotecAdapter$6 listener;
  final boolean success;
  final ArrayList friends;
  
  LanvotecAdapter$6$1(LanvotecAdapter$6 listener, boolean success, ArrayList friends)
  {
    this.listener = listener;
    this.success = success;
    this.friends = friends;
  }
  
  @Override
  public void run()
  {
    LanvotecAdapter.dispatchEvent2C4KTFriendship(200, success, friends, null);
  }
}
