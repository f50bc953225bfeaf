/*
 * Shows a modal help popup for the SNG or MTT mode. A full-screen cover button closes the popup
 * when tapped. A centred dialog button holds the close button, the title image and a vertical
 * scroll layer of text. The scroll layer is created hidden and is shown by HelpDialogCallback only
 * when the fade-in started in the constructor finishes. Text is stacked bottom-up by addLabel, and
 * each call returns the y for the next label.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.assets.SoundManager;
import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.util.ActionEffects;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class HelpDialogLayer extends Layer {
    
    /**
     * Node this layer is removed from when closed; it is passed to ActionEffects.fadeOutRemove.
     */
    Node parent;
    Button dialogButton;
    Button coverButton;
    /**
     * Stays hidden until the fade-in ends; HelpDialogCallback reads this field directly to reveal
     * it.
     */
    ScrollableLayer scrollLayer;

    /**
     * Text column width in pixels, used both as the scroll layer width and as each label's wrap
     * width.
     */
    int panelWidth = 740;
    /**
     * Set on the first close request, so repeated taps on the cover or close button start only one
     * fade-out.
     */
    boolean closing = false;

    /**
     * Builds the views in order: the cover first, then the dialog, then the dialog's children. It
     * then fills in the help text for the chosen mode, starts the fade-in and plays the open
     * sound.
     */
    public HelpDialogLayer(Node parent, boolean isSng) {
        this.parent = parent;
        setContentSize(1280.0F, 720.0F);

        Sprite s = ZwoptexManager.makeSprite("cover.png");
        s.autoRelease();
        s.setContentSize(1280.0F, 720.0F);
        s.setAutoFit(true);

        // 背景覆盖按钮
        coverButton = Button.make(s, null, null, null, new TargetSelector(this, "onBackgroundClicked", null));
        coverButton.autoRelease();
        coverButton.setContentSize(1280.0F, 720.0F);
        coverButton.setPosition(0, 0);
        coverButton.setAnchor(0, 0);
        this.addChild(coverButton);

        // 背景对话框
        Sprite bg = (Sprite) ZwoptexManager.makeSprite("help_bg.png").autoRelease();
        // The dialog background is itself a button with the no-op handler dialogBgClick and touch
        // priority 1, so taps on the panel have their own target.
        dialogButton = Button.make(bg, bg, null, null, new TargetSelector(this, "dialogBgClick", null));
        dialogButton.autoRelease();
        // Centred in the 1280x720 content size, at (640, 360).
        dialogButton.setPosition(getWidth() / 2, getHeight() / 2);
        dialogButton.setAnchor(0.5f, 0.5f);
        dialogButton.setTouchPriority(1);
        this.addChild(dialogButton);

        //关闭按钮
        Button closeBtn = ZwoptexManager.makeButton("menu_active_tip_close_normal.png", new TargetSelector(this, "onBackgroundClicked", null));
        closeBtn.autoRelease();
        // Position is in the dialog's local coordinates, because the button is added to
        // dialogButton rather than to this layer.
        closeBtn.setPosition(827, 569);
        closeBtn.setAnchor(0.5f, 0.5f);
        closeBtn.setTouchPriority(1);
        dialogButton.addChild(closeBtn);

        
        //scrollable layer
        scrollLayer = ScrollableLayer.make();
        scrollLayer.autoRelease();
        scrollLayer.setContentSize(panelWidth, 430);
        // A 740x430 viewport placed at (57, 33) inside the dialog.
        scrollLayer.setPosition(57, 33);
        scrollLayer.setAnchor(0, 0);
        scrollLayer.setRelativeAnchorPoint(true);
        scrollLayer.setVertical(true);
        scrollLayer.setHorizontal(false);
        // Hidden here; HelpDialogCallback shows it once the fade-in action stops.
        scrollLayer.setVisible(false);
        scrollLayer.setTouchPriority(3);
        
        dialogButton.addChild(scrollLayer);
        
        // 标题
        if (isSng) {
            Sprite sprite = ZwoptexManager.makeSprite("help_sng.png");
            // Title is centred horizontally in the dialog at local y = 531, above the scroll area.
            sprite.setPosition(dialogButton.getWidth()/2, 531);
            sprite.setAnchor(0.5f, 0.5f);
            dialogButton.addChild(sprite);

            // 内容
            showSngHelp();

        } else {
            Sprite sprite = ZwoptexManager.makeSprite("help_mtt.png");
            sprite.setPosition(dialogButton.getWidth()/2, 531);
            sprite.setAnchor(0.5f, 0.5f);
            dialogButton.addChild(sprite);

            // 内容
            showMttHelp();
        }

        //动画
        Action.Callback callback1 = new HelpDialogCallback(this);
        
        // Starting state for the fade-in: alpha 150 and scale 0.93 are read back just below and
        // passed as the animation's start values.
        dialogButton.setAlpha(150);
        dialogButton.setScale(0.93f);
        ActionEffects.fadeInWithAlpha(dialogButton, dialogButton.getAlpha(), dialogButton.getScale(), callback1);

        SoundManager.playEffect("sound/dialog.ogg");
    }
    
    /** 添加一行文字，返回下一行的起始高度 */
    private float addLabel(String text, float y, WYColor3B color) {
        Label label = Label.make(text);
        label.setAnchor(0, 1);
        label.setLineWidth(panelWidth);
        label.autoRelease();
        label.setFontSize(32);
        if (color != null) {
            label.setColor(color);
        }
        
        final float height = label.getHeight() + y;
        label.setPosition(0, height);
        scrollLayer.addScrollableChild(label);
        
        return height + 5;
    }

    /** 显示SNG帮助内容（自下而上排列） */
    private void showSngHelp() {

        // Labels are added bottom-up: the rules list at y = 0, its heading above it, then the
        // intro paragraph, then the top heading.
        float y = 0.0f;
        
        y = addLabel("1、Enrollment at least seven people immediately started\n" + 
                      "2、Each game players will get used to counting chips (this chip is not equal to coin), the chips only for counting the game\n" + 
                      "3、SNG halfway not add chips, chips are out of the race after transfusion\n" +
                      "4、Players get ranking order according to the player to exit the first chip losers, that is the last one, and so on\n" +
                      "5、When the end of the left hand in the final game when a player, a player that is the last champion\n" + 
                      "6、In order to improve the intensity of competition, SNG blinds during the game will gradually increase\n" +
                      "7、SNG tournament top two get rewards", y, null);
        y = addLabel("SNG Role", y, WYColor3B.make(0xFF, 0xD8, 0x00));
        // The extra 60 px separates the rules section from the intro paragraph above it.
        y = addLabel("SNG（sit and go）Texas Hold'em is a single-table tournament play. SNG can participate not only experience the excitement of the game, but also to get rich coin award!", y + 60, null);
        addLabel("What is SNG？", y, WYColor3B.make(0xFF, 0xD8, 0x00));
    }

    /** 显示MTT帮助内容（自下而上排列） */
    private void showMttHelp() {
        
        float y = 0.0f;
        
        y = addLabel("1、Fixed time start of the game, when the parameter is less than the minimum number of matches the number, the game will be canceled\n" +
                      "2、Each game players will get used to counting chips (this chip is not equal to coin), the chips only for counting the game\n" +
                      "3、Ante: during the game, each game became mandatory before each player bets on a number of automatic chips, namely ante\n" +
                      "4、Re-buy chips resurrection: When a player hands the chip count is zero, the player can click on the buy button takes some coins to buy chips initial value again, the number of times per game indefinite re-purchase\n" +
                      "5、Players get ranking order according to exit, the first chip losers of players that is the last one, and so on\n" +
                      "6、When the game ends only when the last player game, the last player that is champion\n" +
                      "7、In order to improve the intensity of the game, during the game the tournament the blinds will gradually increase", y, null);
        y = addLabel("MTT Role", y, WYColor3B.make(0xFF, 0xD8, 0x00));
        y = addLabel("MTT(multiply table tournament) is a timed Texas Hold'em multi-table game play.All participating players after the game starts with the same amount of chips to start the game, as the game progresses, the blinds will continue to increase,When the game only last one has chips champion produced the game", y + 60, null);
        addLabel("What is MTT？", y, WYColor3B.make(0xFF, 0xD8, 0x00));
    }

    /**
     * Handler for the dialog background; it does nothing but gives taps on the panel a target.
     */
    public Constants dialogBgClick() {
        return null;
    }
    
    public Constants onBackgroundClicked() {
        
        // Only the first call starts the close sound and fade-out; later calls fall through and
        // return null.
        if (!closing) {
            closing = true;
            SoundManager.playEffect("sound/return.ogg");
            ActionEffects.fadeOutRemove(dialogButton, coverButton, this, parent);
        }
        
        return null;
    }
}
