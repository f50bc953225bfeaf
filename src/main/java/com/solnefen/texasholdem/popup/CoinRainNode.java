/*
 * Shows a short-lived coin shower. The constructor creates count coin sprites at random x
 * positions along the top edge, and each one falls after its own random delay. Each coin removes
 * itself through CoinRainCallback when its fall ends. A one-shot timer then detaches the whole
 * node from the parent passed in.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.util.RandomUtil;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

/** 金币雨 */
public class CoinRainNode extends Node {

	Node parent;

	public CoinRainNode(Node parent, int count) {
		this.parent = parent;

		for (int i = 0; i < count; i++) {
			Sprite sprite = ZwoptexManager.makeSprite("golden"+ RandomUtil.nextIntInRange(1, 6) +".png");
            sprite.autoRelease();
            sprite.setPosition(RandomUtil.nextIntInRange(0, 1210), 720);
            sprite.setAnchor(0, 0);

            addChild(sprite);
            
            runFallAnimation(sprite);
		}
        
        // Fires once after 3 s. The longest coin path is a 0.7 s delay plus a 0.7 s fall, 1.4 s in
        // all, so every coin has finished before this node is removed.
        this.scheduleOnce(new TargetSelector(this, "onUpdate(float)", new Object[]{3}), 3);		
	}

	/** 金币下落动画 */
    private void runFallAnimation(Node node) {
        
        DelayTime dt = (DelayTime) DelayTime.make(RandomUtil.nextFloatInRange(0.0f, 0.7f)).autoRelease();
        // Moves straight down from the start position to y = -120, below the bottom edge, over 0.7
        // s.
        MoveTo mt = (MoveTo) MoveTo.make(0.7f, node.getPositionX(), node.getPositionY(), node.getPositionX(), -120).autoRelease();
        Sequence sequence = (Sequence) Sequence.make(dt, mt).autoRelease();
        node.runAction(sequence);
        
        sequence.setCallback(new CoinRainCallback(this, node));
    }
    
    public Constants onUpdate(float dt) {
        this.autoRelease();
        parent.removeChild(this, true);
        
        return null;
    }
}
