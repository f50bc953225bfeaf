/*
 * Shows the money-tree screen, where a VIP player taps the tree to collect bonus chips whenever
 * VipStatus reports a bust ready. refreshStatusText picks the status text image, kept under tag
 * 606, from VipStatus. The countdown label's visibility doubles as state: visible means chances
 * remain but none is ready yet. onUpdate runs every 0.013 s and sweeps the tree fill while the
 * countdown shows; onTimeUpdate runs every 5 s, updates the countdown and swaps in the ready text
 * once a bust is ready. Players without VIP get an animated light and a button that leads to the
 * VIP scene.
 */
package com.solnefen.texasholdem.scene;

import com.solnefen.texasholdem.cache.PlayerProfile;
import com.solnefen.texasholdem.cache.VipStatus;
import com.solnefen.texasholdem.popup.CoinRainNode;
import com.solnefen.texasholdem.popup.MessageBanner;
import com.solnefen.texasholdem.common.Constants;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class MoneyTreeScene extends BaseScene
{
  /**
   * Lit-tree fill over the dark tree; its percentage starts at 0 in initTree and is then set by
   * onUpdate.
   */
  ProgressTimer treeProgress;
  /**
   * Current sweep value of the fill, raised by one on each onUpdate tick and reset to 0 after
   * passing 100.
   */
  float progressValue;
  Sprite textBackground;
  /**
   * Countdown text whose visibility onUpdate and onTimeUpdate read to detect the counting-down
   * state.
   */
  Label countdownLabel;

  public MoneyTreeScene()
  {
    initLayout();
    initTree();
    initStatusPanel();
  }

  private void initLayout()
  {
    Sprite background1 = (Sprite)ZwoptexManager.makeSprite("background1.jpg").autoRelease();
    background1.setPosition(0.0F, 0.0F);
    background1.setAnchor(0.0F, 0.0F);
    addChild(background1);
    Sprite background2 = (Sprite)ZwoptexManager.makeSprite("background2.jpg").autoRelease();
    background2.setPosition(background1.getWidth(), 0.0F);
    background2.setAnchor(0.0F, 0.0F);
    addChild(background2);
    Sprite title1 = (Sprite)ZwoptexManager.makeSprite("money_tree_title1.png").autoRelease();
    title1.setPosition(18.5F, 720.0F - title1.getHeight());
    title1.setAnchor(0.0F, 0.0F);
    addChild(title1);
    Sprite title2 = (Sprite)ZwoptexManager.makeSprite("money_tree_title2.png").autoRelease();
    title2.setPosition(title1.getWidth() + title1.getPositionX(), 720.0F - title2.getHeight());
    title2.setAnchor(0.0F, 0.0F);
    addChild(title2);
    Button backButton = (Button)Button.make((Sprite)ZwoptexManager.makeSprite("room_back_normal.png").autoRelease(), (Sprite)ZwoptexManager.makeSprite("room_back_pressed.png").autoRelease(), null, null, new TargetSelector(this, "onBackBtnClicked", null)).autoRelease();
    backButton.setPosition(25.0F, 622.0F);
    backButton.setAnchor(0.0F, 0.0F);
    addChild(backButton);
    // Only players without VIP get the light animation and the VIP button.
    if (!VipStatus.getInstance().isVip())
    {
      Animation lightAnimation = new Animation(0, 0.2F);
      // Five frames, money_tree_light1.png to money_tree_light5.png, each lasting 0.2 s, make a
      // one-second loop that repeats forever.
      for (int i = 0; i < 5; i++)
      {
        SpriteFrame frame = (SpriteFrame)ZwoptexManager.getSpriteFrame("money_tree_light" + (i + 1) + ".png").autoRelease();
        frame.setDuration(0.2F);
        lightAnimation.addFrame(frame);
      }
      RepeatForever forever = (RepeatForever)RepeatForever.make((Animate)Animate.make(lightAnimation).autoRelease()).autoRelease();
      Sprite lightSprite = ZwoptexManager.makeSprite("null.png");
      lightSprite.autoRelease();
      lightSprite.runAction(forever);
      lightSprite.setPosition(1082.0F, 240.0F);
      lightSprite.setAnchor(0.5F, 0.5F);
      addChild(lightSprite);
      // Invisible 265×136 touch area at the same point as the light; tapping it calls
      // onVipClicked.
      Sprite vipArea = ZwoptexManager.makeSprite("null.png");
      vipArea.autoRelease();
      vipArea.setContentSize(265.0F, 136.0F);
      vipArea.setAutoFit(true);
      Button vipButton = Button.make(vipArea, vipArea, null, null, new TargetSelector(this, "onVipClicked", null));
      vipButton.autoRelease();
      vipButton.setPosition(1082.0F, 240.0F);
      vipButton.setAnchor(0.5F, 0.5F);
      addChild(vipButton);
    }
  }

  private void initTree()
  {
    Sprite treeDark = (Sprite)ZwoptexManager.makeSprite("money_tree_dark.png").autoRelease();
    treeDark.setPosition(578.0F, 0.0F);
    treeDark.setAnchor(0.5F, 0.0F);
    addChild(treeDark);
    this.progressValue = 0.0F;
    // The lit tree image is wrapped in a ProgressTimer and placed on the dark tree, so its
    // percentage controls how much of the lit tree is drawn.
    this.treeProgress = ((ProgressTimer)ProgressTimer.make((Sprite)ZwoptexManager.makeSprite("money_tree_light.png").autoRelease()).autoRelease());
    this.treeProgress.setPosition(0.0F, 46.0F);
    this.treeProgress.setStyle(5);
    this.treeProgress.setPercentage(this.progressValue);
    this.treeProgress.setAnchor(0.0F, 0.0F);
    treeDark.addChild(this.treeProgress);
    Sprite touchArea = ZwoptexManager.makeSprite("null.png");
    touchArea.autoRelease();
    // Invisible 598×569 button covering the tree; tapping it calls onMTClick.
    touchArea.setContentSize(598.0F, 569.0F);
    touchArea.setAutoFit(true);
    Button treeButton = Button.make(touchArea, touchArea, null, null, new TargetSelector(this, "onMTClick", null));
    treeButton.autoRelease();
    treeButton.setPosition(0.0F, 0.0F);
    treeButton.setAnchor(0.0F, 0.0F);
    treeDark.addChild(treeButton);
    // Ticks about every 13 ms. At one percent per tick, a full sweep takes about 101 ticks,
    // roughly 1.3 s.
    schedule(new TargetSelector(this, "onUpdate(float)", new Object[] { Float.valueOf(0.013F) }), 0.013F);
  }

  private void initStatusPanel()
  {
    this.textBackground = ((Sprite)ZwoptexManager.makeSprite("money_tree_text_bg.png").autoRelease());
    this.textBackground.setPosition(1064.0F, 436.0F);
    this.textBackground.setAnchor(0.5F, 0.5F);
    addChild(this.textBackground);
    // Must exist before refreshStatusText, which hides, fills and reparents this label.
    this.countdownLabel = Label.make("");
    this.countdownLabel.setPosition(34.0F, 64.0F);
    this.countdownLabel.setAnchor(0.5F, 0.5F);
    this.countdownLabel.setColor(WYColor3B.make(255, 248, 0));
    refreshStatusText();
    // Refreshes the countdown every 5 seconds.
    schedule(new TargetSelector(this, "onTimeUpdate(float)", new Object[] { Integer.valueOf(5) }), 5.0F);
  }

  private void refreshStatusText()
  {
    // Hidden first, so only the counting-down branch below shows it.
    this.countdownLabel.setVisible(false);
    String imageName;
    // Checks run in this order: no VIP gives text1, bust ready gives text2, chances left but not
    // ready gives text3 with the countdown, and anything else gives text4.
    if (!VipStatus.getInstance().isVip())
    {
      imageName = "money_tree_text1.png";
    }
    else if (VipStatus.getInstance().isBustReady())
    {
      imageName = "money_tree_text2.png";
    }
    else if (VipStatus.getInstance().hasBustChances())
    {
      imageName = "money_tree_text3.png";
      this.countdownLabel.setVisible(true);
      this.countdownLabel.setText(VipStatus.getInstance().getBustCountdown());
    }
    else
    {
      imageName = "money_tree_text4.png";
    }
    Sprite textSprite = ZwoptexManager.makeSprite(imageName);
    textSprite.autoRelease();
    textSprite.setPosition(218.0F, 128.0F);
    textSprite.setAnchor(0.5F, 0.5F);
    // tagged so the status text can be replaced later
    textSprite.setTag(606);
    this.textBackground.addChild(textSprite);
    // The label is attached to whichever status sprite was just built.
    textSprite.addChild(this.countdownLabel);
  }

  public void showRewardPopup(int coins)
  {
    CoinRainNode coinRain = new CoinRainNode(this, 23);
    coinRain.autoRelease();
    addChild(coinRain);
    MessageBanner banner = new MessageBanner(this);
    banner.setMessage("Congratulate you to receive " + coins + " coin reward");
    banner.autoRelease();
    addChild(banner);
  }

  public Constants onBackBtnClicked()
  {
    SceneManager.getInstance().popScene();
    return null;
  }

  public Constants onMTClick()
  {
    // Collects only when a bust is ready; otherwise the tap does nothing.
    if (VipStatus.getInstance().isBustReady())
    {
      long coins = PlayerProfile.getInstance().getCoin();
      int bonus = VipStatus.getInstance().getBonusChips();
      // The new balance is current coins plus the bonus, for example 1000 + 500 = 1500; the other
      // four arguments are passed as -1.
      PlayerProfile.getInstance().updateCoinsAndTotals(coins + bonus, -1, -1, -1, -1);
      VipStatus.getInstance().recordBust();
      // The old status sprite must go before refreshStatusText adds a new one under the same tag,
      // or two texts would stack.
      this.textBackground.removeChild(606, true);
      refreshStatusText();
      showRewardPopup(bonus);
    }
    return null;
  }

  public Constants onTimeUpdate(float delta)
  {
    // Acts only while counting down, so the non-VIP, ready and no-chance states are left alone.
    if (this.countdownLabel.isVisible())
    {
      this.countdownLabel.setText(VipStatus.getInstance().getBustCountdown());
      if (VipStatus.getInstance().isBustReady())
      {
        // Swaps in the ready text directly and hides the countdown, which also makes onUpdate draw
        // the tree full.
        this.textBackground.removeChild(606, true);
        Sprite textSprite = ZwoptexManager.makeSprite("money_tree_text2.png");
        textSprite.autoRelease();
        textSprite.setPosition(218.0F, 128.0F);
        textSprite.setAnchor(0.5F, 0.5F);
        textSprite.setTag(606);
        this.textBackground.addChild(textSprite);
        this.countdownLabel.setVisible(false);
      }
    }
    return null;
  }

  public Constants onUpdate(float delta)
  {
    if (VipStatus.getInstance().hasBustChances())
    {
      // With the countdown hidden the tree is not counting down, so it is drawn full.
      if (!this.countdownLabel.isVisible())
      {
        this.treeProgress.setPercentage(100.0F);
        return null;
      }
      this.progressValue += 1.0F;
      this.treeProgress.setPercentage(this.progressValue);
      // The value 101 has already been passed to setPercentage when this resets it, so the next
      // tick restarts the sweep at 1.
      if (this.progressValue > 100.0F)
        this.progressValue = 0.0F;
    }
    else
    {
      // No chances left, so the tree is drawn empty.
      this.treeProgress.setPercentage(0.0F);
    }
    return null;
  }

  public Constants onVipClicked()
  {
    // Opens the VIP scene; only the button built for players without VIP calls this.
    SceneManager.getInstance().gotoScene(SceneId.vip);
    return null;
  }
}
