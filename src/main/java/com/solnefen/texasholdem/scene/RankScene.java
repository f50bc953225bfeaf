/*
 * Shows the ranking screen: the player's rank and coin balance, a buy button leading to the shop,
 * and the top three names with their scores. The constructor first takes rank, names and scores
 * from RankingManager and may replace them from ElmeTiaManager. Only then does it build the
 * layout, because the init methods read those fields. Each list row takes its position from the
 * parallel coordinate arrays, at the same index as names and scores.
 */
package com.solnefen.texasholdem.scene;

import com.solnefen.texasholdem.cache.PlayerProfile;
import com.solnefen.texasholdem.cache.RankingManager;
import com.solnefen.texasholdem.util.NumberFormatter;
import com.solnefen.texasholdem.social.ElmeTiaManager;
import com.solnefen.texasholdem.common.Constants;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class RankScene extends BaseScene
{
  /**
   * Parallel coordinates for the three list rows: index i places name i and score i. Names sit at
   * y 343, 227 and 113, each score about 44 px below its name, all at x 661.
   */
  final int[] nameX;
  final int[] nameY;
  final int[] scoreX;
  final int[] scoreY;
  /**
   * Player's own rank; the 10000 written first is overwritten by RankingManager right after.
   */
  long rank;
  String[] names;
  String[] scores;

  public RankScene()
  {
    int[] nameXs = new int[3];
    nameXs[0] = 661;
    nameXs[1] = 661;
    nameXs[2] = 661;
    this.nameX = nameXs;
    int[] nameYs = new int[3];
    nameYs[0] = 343;
    nameYs[1] = 227;
    nameYs[2] = 113;
    this.nameY = nameYs;
    int[] scoreXs = new int[3];
    scoreXs[0] = 661;
    scoreXs[1] = 661;
    scoreXs[2] = 661;
    this.scoreX = scoreXs;
    int[] scoreYs = new int[3];
    scoreYs[0] = 299;
    scoreYs[1] = 183;
    scoreYs[2] = 68;
    this.scoreY = scoreYs;
    this.rank = 10000L;
    this.rank = RankingManager.getInstance().getRank();
    this.names = RankingManager.getInstance().getNames();
    this.scores = RankingManager.getInstance().getCoins();
    // ElmeTia data replaces the local ranking only when logged in, with both arrays non-null and
    // totalCount >= 10. Otherwise the RankingManager values stay.
    if ((ElmeTiaManager.getInstance().loggedIn) && (ElmeTiaManager.getInstance().userScores != null) && (ElmeTiaManager.getInstance().userIds != null) && (ElmeTiaManager.getInstance().totalCount >= 10))
    {
      // Rank, names and scores are switched together, so the player's rank and the list always
      // come from one source.
      this.rank = ElmeTiaManager.getInstance().myRank;
      this.names = ElmeTiaManager.getInstance().userIds;
      this.scores = ElmeTiaManager.getInstance().userScores;
    }
    initHeader();
    initPlayerInfo();
    initRankList();
  }

  private void initHeader()
  {
    Sprite background1 = (Sprite)ZwoptexManager.makeSprite("background1.jpg").autoRelease();
    background1.setPosition(0.0F, 0.0F);
    background1.setAnchor(0.0F, 0.0F);
    addChild(background1);
    Sprite background2 = (Sprite)ZwoptexManager.makeSprite("background2.jpg").autoRelease();
    background2.setPosition(background1.getWidth(), 0.0F);
    background2.setAnchor(0.0F, 0.0F);
    addChild(background2);
    Sprite titleLeft = (Sprite)ZwoptexManager.makeSprite("shop_title_bg_left.png").autoRelease();
    titleLeft.setPosition(0.0F, 720.0F - titleLeft.getHeight());
    titleLeft.setAnchor(0.0F, 0.0F);
    addChild(titleLeft);
    // Reuses the left-half image and flips it horizontally so the title bar is mirrored.
    Sprite titleRight = (Sprite)ZwoptexManager.makeSprite("shop_title_bg_left.png").autoRelease();
    titleRight.setPosition(titleLeft.getWidth(), 720.0F - titleRight.getHeight());
    titleRight.setAnchor(0.0F, 0.0F);
    titleRight.setFlipX(true);
    addChild(titleRight);
    Sprite title = (Sprite)ZwoptexManager.makeSprite("rank_title.png").autoRelease();
    title.setPosition(640.0F, 614.0F);
    title.setAnchor(0.5F, 0.0F);
    addChild(title);
    Button backButton = (Button)Button.make((Sprite)ZwoptexManager.makeSprite("room_back_normal.png").autoRelease(), (Sprite)ZwoptexManager.makeSprite("room_back_pressed.png").autoRelease(), null, null, new TargetSelector(this, "onBackBtnClicked", null)).autoRelease();
    backButton.setPosition(25.0F, 622.0F);
    backButton.setAnchor(0.0F, 0.0F);
    addChild(backButton);
  }

  private void initPlayerInfo()
  {
    Sprite panelLeft = (Sprite)ZwoptexManager.makeSprite("rank_player_bg1.png").autoRelease();
    panelLeft.setPosition(57.5F, 446.0F);
    panelLeft.setAnchor(0.0F, 0.0F);
    addChild(panelLeft);
    Sprite panelRight = (Sprite)ZwoptexManager.makeSprite("rank_player_bg2.png").autoRelease();
    // Starts at the left panel's x plus its width, so the two halves join.
    panelRight.setPosition(panelLeft.getWidth() + panelLeft.getPositionX(), 446.0F);
    panelRight.setAnchor(0.0F, 0.0F);
    addChild(panelRight);
    Label rankLabel = Label.make("");
    // Shown as "No." followed by the rank; for example, rank 42 gives "No.42".
    rankLabel.setText("No." + this.rank);
    rankLabel.setPosition(148.0F, 506.0F);
    rankLabel.setAnchor(0.0F, 0.5F);
    rankLabel.autoRelease();
    rankLabel.setFontSize(34.0F);
    rankLabel.setAlignment(0);
    rankLabel.setColor(WYColor3B.make(255, 255, 255));
    addChild(rankLabel);
    Label coinCaption = Label.make("");
    coinCaption.setText("Coin:");
    coinCaption.setPosition(579.0F, 506.0F);
    coinCaption.setAnchor(0.0F, 0.5F);
    coinCaption.autoRelease();
    coinCaption.setFontSize(34.0F);
    coinCaption.setAlignment(0);
    coinCaption.setColor(WYColor3B.make(255, 255, 255));
    addChild(coinCaption);
    Label coinLabel = Label.make("");
    // The player's current coin balance, formatted by NumberFormatter.
    coinLabel.setText("" + NumberFormatter.formatWithCommas(PlayerProfile.getInstance().getCoin()));
    coinLabel.setPosition(670.0F, 506.0F);
    coinLabel.setAnchor(0.0F, 0.5F);
    coinLabel.autoRelease();
    coinLabel.setFontSize(34.0F);
    coinLabel.setAlignment(0);
    coinLabel.setColor(WYColor3B.make(255, 226, 0));
    addChild(coinLabel);
    // Tapping calls onBuyClick, which opens the shop.
    Button buyButton = (Button)ZwoptexManager.makeButton("rank_buy_normal.png", new TargetSelector(this, "onBuyClick", null)).autoRelease();
    buyButton.setPosition(1057.0F, 500.0F);
    buyButton.setAnchor(0.5F, 0.5F);
    addChild(buyButton);
  }

  private void initRankList()
  {
    Sprite listLeft = (Sprite)ZwoptexManager.makeSprite("rank_content_bg1.png").autoRelease();
    listLeft.setPosition(62.0F, 49.0F);
    listLeft.setAnchor(0.0F, 0.0F);
    addChild(listLeft);
    Sprite listRight = (Sprite)ZwoptexManager.makeSprite("rank_content_bg2.png").autoRelease();
    listRight.setPosition(listLeft.getWidth() + listLeft.getPositionX(), 49.0F);
    listRight.setAnchor(0.0F, 0.0F);
    addChild(listRight);
    Label[] nameLabels = new Label[3];
    Label[] scoreLabels = new Label[3];
    // The loop covers three rows, so names and scores each need at least three entries.
    for (int i = 0; i < nameLabels.length; i++)
    {
      nameLabels[i] = Label.make("");
      nameLabels[i].autoRelease();
      // String concatenation turns a null name into the text "null".
      nameLabels[i].setText("" + this.names[i]);
      nameLabels[i].setPosition(this.nameX[i], this.nameY[i]);
      nameLabels[i].setAnchor(0.0F, 0.0F);
      nameLabels[i].setAlignment(0);
      addChild(nameLabels[i]);
      scoreLabels[i] = Label.make("");
      scoreLabels[i].autoRelease();
      // Scores are held as strings and parsed with Long.parseLong, which throws
      // NumberFormatException for text that is not a whole number.
      scoreLabels[i].setText("" + NumberFormatter.formatWithCommas(Long.parseLong(this.scores[i])));
      scoreLabels[i].setPosition(this.scoreX[i], this.scoreY[i]);
      scoreLabels[i].setAnchor(0.0F, 0.0F);
      scoreLabels[i].setAlignment(0);
      addChild(scoreLabels[i]);
    }
  }

  /**
   * Called by name through its TargetSelector, as onBuyClick is.
   */
  public Constants onBackBtnClicked()
  {
    SceneManager.getInstance().popScene();
    return null;
  }

  public Constants onBuyClick()
  {
    SceneManager.getInstance().gotoScene(SceneId.shop);
    return null;
  }
}
