/*
 * Shows a room-level badge in a 191 by 41 area. Four sprites are stacked on the same spot, and
 * selectLevel picks which one is visible.
 */
package com.solnefen.texasholdem.popup;

import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.ZwoptexManager;

/**
 * Room level layer
 */
public class RoomLevelLayer extends Layer
{
    Sprite juniorSprite;
    Sprite midSprite;
    Sprite seniorSprite;
    Sprite richSprite;

    public RoomLevelLayer()
    {
        setContentSize(191, 41);
        juniorSprite = (Sprite) ZwoptexManager.makeSprite("room_dd_junior.png").autoRelease();
        midSprite = (Sprite) ZwoptexManager.makeSprite("room_dd_mid.png").autoRelease();
        seniorSprite = (Sprite) ZwoptexManager.makeSprite("room_dd_senior.png").autoRelease();
        richSprite = (Sprite) ZwoptexManager.makeSprite("room_dd_rich.png").autoRelease();
        // All four sit at (0, 41), the layer's top-left corner, so only visibility decides which
        // one is seen.
        juniorSprite.setPosition(0, getHeight());
        midSprite.setPosition(0, getHeight());
        seniorSprite.setPosition(0, getHeight());
        richSprite.setPosition(0, getHeight());
        addChild(juniorSprite);
        addChild(midSprite);
        addChild(seniorSprite);
        addChild(richSprite);
    }

    /**
     * Levels 0 to 3 map to junior, mid, senior and rich. Any other value hides all four.
     */
    public void selectLevel(int level)
    {
        juniorSprite.setVisible(level == 0);
        midSprite.setVisible(level == 1);
        seniorSprite.setVisible(level == 2);
        richSprite.setVisible(level == 3);
    }
}
