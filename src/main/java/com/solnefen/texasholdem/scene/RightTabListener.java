/*
 * Listener for the right mission tab: when triggered, it un-triggers the left tab it was given and
 * reloads the scene's mission panel with yearly items.
 */
package com.solnefen.texasholdem.scene;

import com.solnefen.texasholdem.common.OneShotButton;
import com.solnefen.texasholdem.common.OneShotListener;

class RightTabListener
  implements OneShotListener
{
  private final OneShotButton tab;
  final MissionScene scene;

  RightTabListener(MissionScene scene, OneShotButton otherTab)
  {
    this.scene = scene;
    this.tab = otherTab;
  }

  @Override
  public void onTriggered()
  {
    this.tab.setTriggered(false);
    this.scene.missionPanel.refreshYearlyItems();
  }
}
