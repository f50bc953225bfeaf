/*
 * Shows the VIP shop: a background, an animated title bar with a back button, and a row of six
 * item panels. The first panel is display only. Each of the other five carries a buy button that
 * passes its index to onBuyClick, which starts billing for index + 4. The back button pops this
 * scene off the scene stack.
 */
package com.solnefen.texasholdem.scene;

import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.payment.PaymentManager;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class VipShopScene extends BaseScene {
    Button vipButtons[];

    /**
     * Left x of each of the six panels: entry 0 is the display-only panel, and entries 1 to 5 are
     * the buyable ones.
     */
    final int[] itemXPositions = {20, 148, 374, 601, 827, 1052};
    final int itemY = 48;

    public VipShopScene() {
        buildTopLayer();
        buildItemButtons();
    }

    private void buildTopLayer() {
        Sprite bg1 = (Sprite) ZwoptexManager.makeSprite("background1.jpg").autoRelease();
        bg1.setPosition(0, 0);
        bg1.setAnchor(0, 0);
        addChild(bg1);
        Sprite bg2 = (Sprite) ZwoptexManager.makeSprite("background2.jpg").autoRelease();
        bg2.setPosition(bg1.getWidth(), 0);
        bg2.setAnchor(0, 0);
        addChild(bg2);

        Sprite titleLeft = (Sprite) ZwoptexManager.makeSprite("vip_title_left.png").autoRelease();
        // Placing this anchor-0 sprite at 720 minus its height puts its top edge at y 720.
        titleLeft.setPosition(0, 720 - titleLeft.getHeight());
        titleLeft.setAnchor(0, 0);
        addChild(titleLeft);

        Sprite titleRight = (Sprite) ZwoptexManager.makeSprite("vip_title_right.png").autoRelease();
        titleRight.setPosition(titleLeft.getWidth(), titleLeft.getPositionY());
        titleRight.setAnchor(0, 0);
        addChild(titleRight);

        // Seven title frames shown 0.3 s each, looped forever over the title bar.
        Animation anim = new Animation(0, 0.2f);
        for (int i = 0; i < 7; i++) {
            SpriteFrame frame = (SpriteFrame) ZwoptexManager.getSpriteFrame("vip_title_anim" + (i + 1) + ".png").autoRelease();
            frame.setDuration(0.3f);
            anim.addFrame(frame);
        }

        Animate animate = (Animate) Animate.make(anim).autoRelease();
        RepeatForever ra = (RepeatForever) RepeatForever.make(animate).autoRelease();

        Sprite sp = ZwoptexManager.makeSprite("null.png");
        sp.setPosition(534, 605);
        sp.setAnchor(0, 0);
        sp.runAction(ra);
        addChild(sp);

        Sprite normal = (Sprite) ZwoptexManager.makeSprite("room_back_normal.png").autoRelease();
        Sprite pressed = (Sprite) ZwoptexManager.makeSprite("room_back_pressed.png").autoRelease();
        // The selector names the handler by string, so renaming onBackBtnClicked also means
        // changing this string.
        Button back = (Button) Button.make(normal, pressed, null, null, new TargetSelector(this, "onBackBtnClicked", null)).autoRelease();
        back.setPosition(25, 622);
        back.setAnchor(0, 0);

        addChild(back);
    }

    private void buildItemButtons() {
        Sprite firstItem = (Sprite) ZwoptexManager.makeSprite("vip_item0.png").autoRelease();
        firstItem.setPosition(itemXPositions[0], itemY);
        firstItem.setAnchor(0, 0);
        addChild(firstItem);

        // Button i sits on panel i + 1, uses the image vip_buy(i + 1), and passes i as the
        // selector argument to onBuyClick(int).
        vipButtons = new Button[5];
        for (int i = 0; i < 5; i++) {
            Sprite item = (Sprite) ZwoptexManager.makeSprite("vip_item" + (i + 1) + ".png").autoRelease();
            item.setPosition(itemXPositions[i + 1], itemY);
            item.setAnchor(0, 0);
            addChild(item);

            vipButtons[i] = (Button) ZwoptexManager.makeButton("vip_buy" + (i + 1) + "_normal.png", new TargetSelector(this, "onBuyClick(int)", new Object[]{i})).autoRelease();
            // This position is relative to the panel, because the button is added as the panel's
            // child.
            vipButtons[i].setPosition(14, 55);
            vipButtons[i].setAnchor(0, 0);

            item.addChild(vipButtons[i]);
        }
    }

    public Constants onBackBtnClicked() {
        SceneManager.getInstance().popScene();
        return null;
    }

    public Constants onBuyClick(int i) {
        // Button 0 maps to billing item 4, and so on up to button 4, which maps to item 8.
        PaymentManager.getInstance().startBilling(i + 4);
        return null;
    }
}
