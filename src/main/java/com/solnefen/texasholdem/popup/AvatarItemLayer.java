/*
 * Builds one avatar tile for the avatar scene: a portrait button that asks the scene to show that
 * avatar, and three buttons stacked on the same bottom-centre spot for buy, use and in-use.
 * Ownership and the current selection come from the shared AvatarState singleton. A refresh
 * scheduled every 0.2 seconds keeps only the matching button visible, so changes made elsewhere
 * appear without anyone calling the layer.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.cache.AvatarState;
import com.solnefen.texasholdem.scene.AvatarScene;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

/**
 * Avatar Item.
 */
public class AvatarItemLayer extends Layer
{
    Button buyButton;
    Button useButton;
    Button usingButton;
    /**
     * Counted from 1. hasAvatar is indexed with avatarIndex - 1, so tile 1 reads hasAvatar[0].
     */
    int  avatarIndex;

    public AvatarItemLayer(AvatarScene scene, int index, int price)
    {
        avatarIndex = index;
        setContentSize(212, 482);

        // Tapping the portrait calls the scene's showAvatarLayer(int) with this tile's index. The
        // buy and use buttons below reach onBuyClicked and onUseClicked the same way.
        TargetSelector selector = new TargetSelector(scene, "showAvatarLayer(int)", new Object[]{index});
        Button btn = ZwoptexManager.makeButton("avatar_role" + index + ".png", selector);
        btn.autoRelease();
        btn.setPosition(0, 138);
        btn.setAnchor(0, 0);
        addChild(btn);

        buyButton = ZwoptexManager.makeButton("avatar_yuan" + price + ".png", new TargetSelector(scene, "onBuyClicked(int)", new Object[]{index}));
        buyButton.autoRelease();
        buyButton.setPosition(getWidth() / 2, 0);
        buyButton.setAnchor(0.5f, 0);
        addChild(buyButton);

        useButton = ZwoptexManager.makeButton("avatar_use.png", new TargetSelector(scene, "onUseClicked(int)", new  Object[]{index}));
        useButton.autoRelease();
        useButton.setPosition(getWidth() / 2, 0);
        useButton.setAnchor(0.5f, 0);
        addChild(useButton);

        // It has no selector and is disabled, so the in-use marker only shows state and triggers
        // nothing.
        usingButton = ZwoptexManager.makeButton("avatar_use_ing.png", null);
        usingButton.autoRelease();
        usingButton.setPosition(getWidth() / 2, 0);
        usingButton.setAnchor(0.5f, 0);
        usingButton.setEnabled(false);
        addChild(usingButton);
        
        boolean buy = AvatarState.getInstance().hasAvatar[index - 1];
        buyButton.setVisible(!buy);
        useButton.setVisible(buy);
        // Runs the refresh once right away so the first frame is already correct. Being the avatar
        // that is shown takes precedence over ownership.
        onUpdate(0);
        
        // The 1 given here becomes the dt argument, which onUpdate does not read.
        TargetSelector updateSelector = new TargetSelector(this, "onUpdate(float)", new Object[]{1});
        schedule(updateSelector,  0.2f);
    }

    public Constants onUpdate(float dt)
    {
        // Exactly one of the three buttons ends up visible: in-use when selected, otherwise buy if
        // the avatar is not owned and use if it is.
        if(AvatarState.getInstance().showAvatar == avatarIndex)
        {
            usingButton.setVisible(true);
            buyButton.setVisible(false);
            useButton.setVisible(false);
        }
        else
        {
            usingButton.setVisible(false);
            boolean using = AvatarState.getInstance().hasAvatar[avatarIndex - 1];
            buyButton.setVisible(!using);
            useButton.setVisible(using);
        }
        return null;
    }
}
