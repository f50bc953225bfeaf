/*
 * Builds the mission screen on a 1280×720 canvas with two background halves, a title bar, a back
 * button, a MissionListLayer panel and a two-tab bar above it. The tabs are OneShotButtons. Their
 * listeners clear the other tab and make the panel reload either its daily or its yearly items, so
 * the listener classes read the scene's missionPanel field. Back pops the scene, and destroy
 * empties the panel's items.
 */
package com.solnefen.texasholdem.scene;

import com.solnefen.texasholdem.popup.CoinRainNode;
import com.solnefen.texasholdem.popup.MessageBanner;
import com.solnefen.texasholdem.popup.MissionListLayer;
import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.common.OneShotButton;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class MissionScene extends BaseScene
{
  MissionListLayer missionPanel;

  public MissionScene()
  {
    // Must run before initLayout, which centres the mission panel at getWidth() / 2, which is x =
    // 640 for this size.
    this.setContentSize(1280.0F, 720.0F);
    initLayout();
    initTabs();
  }

  private void initLayout()
  {
    Sprite background1 = (Sprite)ZwoptexManager.makeSprite("background1.jpg").autoRelease();
    background1.setPosition(0.0F, 0.0F);
    background1.setAnchor(0.0F, 0.0F);
    addChild(background1);
    Sprite background2 = (Sprite)ZwoptexManager.makeSprite("background2.jpg").autoRelease();
    // Placed at the first background's right edge so the two halves tile across the screen width.
    background2.setPosition(background1.getWidth(), 0.0F);
    background2.setAnchor(0.0F, 0.0F);
    addChild(background2);
    Sprite title1 = (Sprite)ZwoptexManager.makeSprite("menu_mission_title1.png").autoRelease();
    // With a bottom-left anchor, y = 720 minus the sprite height pins the title to the top edge.
    title1.setPosition(0.0F, 720.0F - title1.getHeight());
    title1.setAnchor(0.0F, 0.0F);
    addChild(title1);
    Sprite title2 = (Sprite)ZwoptexManager.makeSprite("menu_mission_title2.png").autoRelease();
    title2.setPosition(title1.getWidth(), 720.0F - title2.getHeight());
    title2.setAnchor(0.0F, 0.0F);
    addChild(title2);
    // TargetSelector calls onBackBtnClicked by name, so renaming that method means changing this
    // string as well.
    Button backButton = (Button)Button.make((Sprite)ZwoptexManager.makeSprite("room_back_normal.png").autoRelease(), (Sprite)ZwoptexManager.makeSprite("room_back_pressed.png").autoRelease(), null, null, new TargetSelector(this, "onBackBtnClicked", null)).autoRelease();
    backButton.setPosition(25.0F, 622.0F);
    backButton.setAnchor(0.0F, 0.0F);
    addChild(backButton);
    // The panel is given this scene, and the tab listeners reach this field through the scene to
    // refresh its items.
    this.missionPanel = new MissionListLayer(this);
    this.missionPanel.setPosition(getWidth() / 2.0F, 6.0F);
    this.missionPanel.setAnchor(0.5F, 0.0F);
    this.missionPanel.setRelativeAnchorPoint(true);
    addChild(this.missionPanel);
  }

  private void initTabs()
  {
    Sprite tabBackground = (Sprite)ZwoptexManager.makeSprite("menu_mission_title_tab_bg.png").autoRelease();
    tabBackground.setPosition(640.0F, 508.0F);
    tabBackground.setAnchor(0.5F, 0.0F);
    addChild(tabBackground);
    Sprite leftImage = (Sprite)ZwoptexManager.makeSprite("menu_mission_title_tab_left.png").autoRelease();
    Sprite rightImage = (Sprite)ZwoptexManager.makeSprite("menu_mission_title_tab_right.png").autoRelease();
    Sprite emptyImage = (Sprite)ZwoptexManager.makeSprite("null.png").autoRelease();
    // This one empty sprite is the unselected image of both tabs and takes the left tab image's
    // dimensions.
    emptyImage.setContentSize(leftImage.getWidth(), leftImage.getHeight());
    leftImage.setAutoFit(true);
    OneShotButton leftTab = new OneShotButton(emptyImage, leftImage);
    leftTab.autoRelease(true);
    leftTab.setPosition(0.0F, tabBackground.getHeight() / 2.0F);
    leftTab.setAnchor(0.0F, 0.5F);
    tabBackground.addChild(leftTab);
    // The left tab starts selected and the right one unselected.
    leftTab.setSelected(true);
    OneShotButton rightTab = new OneShotButton(emptyImage, rightImage);
    rightTab.autoRelease(true);
    // Starts 2 px before the left tab's right edge, so the two tabs overlap slightly; both are
    // vertically centred on the bar.
    rightTab.setPosition(-2.0F + leftTab.getWidth(), tabBackground.getHeight() / 2.0F);
    rightTab.setAnchor(0.0F, 0.5F);
    tabBackground.addChild(rightTab);
    rightTab.setSelected(false);
    // each tab deselects the other one when triggered
    leftTab.setListener(new MissionTabListener(this, rightTab));
    rightTab.setListener(new RightTabListener(this, leftTab));
  }

  @Override
  public void destroy()
  {
    // When the scene is destroyed, its only step is to clear the mission panel's items.
    this.missionPanel.clearItems();
  }

  public void showRewardPopup(int coins)
  {
    // Adds a coin-rain node and a banner naming the amount; for example, 500 coins gives
    // "Congratulate you to receive 500 coin reward".
    CoinRainNode coinRain = new CoinRainNode(this, 16);
    coinRain.autoRelease();
    addChild(coinRain);
    MessageBanner banner = new MessageBanner(this);
    banner.setMessage("Congratulate you to receive " + coins + " coin reward");
    banner.autoRelease();
    addChild(banner);
  }

  public Constants onBackBtnClicked()
  {
    // Pops this scene through SceneManager; the selector method returns null.
    SceneManager.getInstance().popScene();
    return null;
  }
}
