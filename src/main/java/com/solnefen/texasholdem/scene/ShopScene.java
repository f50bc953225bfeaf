/*
 * Builds the coin shop screen: tiled backgrounds, a mirrored title bar, a back button and four
 * purchase cards. Each buy button carries its card index, and onBuyClick forwards that index to
 * PaymentManager.startBilling. The back button leaves through SceneManager.popScene, which
 * rebuilds the scene below on the stack.
 */
package com.solnefen.texasholdem.scene;

import com.solnefen.texasholdem.payment.PaymentManager;
import com.solnefen.texasholdem.common.Constants;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class ShopScene extends BaseScene {

	public ShopScene() {
		initTitle();
	}

	private void initTitle() {
		Sprite bg1 = ZwoptexManager.makeSprite("background1.jpg");
		bg1.autoRelease();
		bg1.setPosition(0, 0);
		bg1.setAnchor(0, 0);
		addChild(bg1);

		Sprite bg2 = ZwoptexManager.makeSprite("background2.jpg");
		bg2.autoRelease();
		bg2.setPosition(bg1.getWidth(), 0);
		bg2.setAnchor(0, 0);
		addChild(bg2);

		Sprite leftTitleBg = ZwoptexManager
				.makeSprite("shop_title_bg_left.png");
		leftTitleBg.autoRelease();
		// Subtracting the sprite height from 720 places the title bar's top edge at y 720 while
		// the anchor stays at the bottom-left.
		leftTitleBg.setPosition(0, 720 - leftTitleBg.getHeight());
		leftTitleBg.setAnchor(0, 0);
		addChild(leftTitleBg);
		
		// The right half reuses the left image, flipped horizontally and placed at the left half's
		// width, so the two form one symmetric bar.
		Sprite rightTitleBg = ZwoptexManager
				.makeSprite("shop_title_bg_left.png");
		rightTitleBg.autoRelease();
		rightTitleBg.setPosition(leftTitleBg.getWidth(), 720 - rightTitleBg.getHeight());
		rightTitleBg.setAnchor(0, 0);
		rightTitleBg.setFlipX(true);
		addChild(rightTitleBg);
		
		Sprite titleText = ZwoptexManager.makeSprite("shop_title_text.png");
		titleText.autoRelease();
		titleText.setPosition(640, 614);
		titleText.setAnchor(.5f, 0);
		addChild(titleText);
		
		Button backBtn = Button.make((Sprite) ZwoptexManager
				.makeSprite("room_back_normal.png").autoRelease(), (Sprite) ZwoptexManager
				.makeSprite("room_back_pressed.png").autoRelease(), null, null,
				new TargetSelector(this, "onBackBtnClicked", null));
		backBtn.autoRelease();
		backBtn.setPosition(25, 622);
		backBtn.setAnchor(0, 0);
		addChild(backBtn);

		initItems();
	}
	
	private void initItems(){
		int itemCount = 4;
		for(int i=0; i<itemCount; i++){
			Sprite itemBg = ZwoptexManager.makeSprite("shop_item_bg.png");
			itemBg.autoRelease();
			// Cards are 307 units apart starting at x 67, giving x 67, 374, 681 and 988 for the
			// four items.
			itemBg.setPosition(i*307+67, 47);
			itemBg.setAnchor(0, 0);
			addChild(itemBg);
			Sprite img = ZwoptexManager.makeSprite("shop_item"+(i+1)+".png");
			img.autoRelease();
			// The picture and the buy button are children of the card, so their positions are
			// relative to the card rather than to the screen.
			img.setPosition(itemBg.getWidth()/2, 122);
			img.setAnchor(0.5f, 0);
			itemBg.addChild(img);
			
			// The index i is passed through the selector arguments, so card 0 calls onBuyClick(0);
			// the string must match the method's signature.
			Button buyBtn = ZwoptexManager.makeButton("shop_buy"+(i+1)+"_normal.png", new TargetSelector(this, "onBuyClick(int)", new Object[]{i}));
		    buyBtn.autoRelease();
		    buyBtn.setPosition(14, 36);
		    buyBtn.setAnchor(0, 0);
		    itemBg.addChild(buyBtn);
		}
		
	}

	public Constants onBackBtnClicked() {
		SceneManager.getInstance().popScene();
		return null;
	}
	
	/**
	 * index runs from 0 to 3, the card's position left to right.
	 */
	public Constants onBuyClick(int index){
		PaymentManager.getInstance().startBilling(index);
		return null;
	}
}
