/*
 * Builds a bottom menu bar from two background strips and five buttons. Each button switches
 * scenes through SceneManager: shop, activity, money tree, mission and rank. The buttons reach
 * their handlers through TargetSelector, which names each handler as a string, so renaming any
 * bottom…Clicked method without changing its string breaks that button. addOverlay can later stack
 * a TeHuiGiftLayer over the bar.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.scene.SceneManager;
import com.solnefen.texasholdem.scene.SceneId;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class BottomMenuLayer extends Layer {

	public BottomMenuLayer() {
        // Runs before sizeToFit so that the layer's size is measured from the children buildMenu
        // adds.
        buildMenu();
        sizeToFit();
    }
    
    private void buildMenu() {
       
        Sprite item1 = (Sprite)ZwoptexManager.makeSprite("menu_bottom1.png").autoRelease();
        item1.setPosition(0,0);
        item1.setAnchor(0, 0);
        addChild(item1);
        
        Sprite item2 = (Sprite)ZwoptexManager.makeSprite("menu_bottom2.png").autoRelease();
        // Placing item2 at item1's width makes it start exactly where item1 ends. For example, a
        // 640-wide first strip puts the second at x = 640.
        item2.setPosition(item1.getWidth(),0);
        item2.setAnchor(0, 0);
        addChild(item2);
        

        //商店
        Button menuShop = Button.make((Sprite)ZwoptexManager.makeSprite("menu_shop_normal.png").autoRelease(), (Sprite)ZwoptexManager.makeSprite("menu_shop_pressed.png").autoRelease(), null, null, new TargetSelector(this, "bottomShopClicked", null));
        menuShop.setPosition(82,31);
        menuShop.setClickScale(1.2f);
        // Dividing the pixel offsets by the button size turns them into a relative anchor. The
        // point 37 px in and 24 px up inside the image is what lands on (82, 31), and the other
        // four buttons repeat the same offsets.
        menuShop.setAnchor(37/menuShop.getWidth(), 24/menuShop.getHeight());
        addChild(menuShop);
        
		Button menuActive = Button
				.make(
						(Sprite) ZwoptexManager.makeSprite(
								"menu_active_normal.png").autoRelease(),
						(Sprite) ZwoptexManager.makeSprite(
								"menu_active_pressed.png").autoRelease(),
						null,
						null,
						new TargetSelector(this, "bottomActiveClicked", null));//活动
		// Only x changes between the five buttons (82, 289, 522, 843, 1096), so all of them share
		// one baseline at y = 31.
		menuActive.setPosition(289, 31);
		menuActive.setClickScale(1.2f);
		menuActive.setAnchor(37 / menuActive.getWidth(), 24
				/ menuActive.getHeight());
		addChild(menuActive);
		
		
		Button menuGift = Button
				.make(
						(Sprite) ZwoptexManager.makeSprite(
								"menu_gift_normal.png").autoRelease(),
						(Sprite) ZwoptexManager.makeSprite(
								"menu_gift_pressed.png").autoRelease(),
						null,
						null,
						new TargetSelector(this, "bottomGiftClicked", null));//摇钱树
		menuGift.setPosition(522, 31);
		menuGift.setClickScale(1.2f);
		menuGift.setAnchor(37 / menuGift.getWidth(), 24
				/ menuGift.getHeight());
		addChild(menuGift);
		
		
		Button menuMission = Button
				.make(
						(Sprite) ZwoptexManager.makeSprite(
								"menu_mission_normal.png").autoRelease(),
						(Sprite) ZwoptexManager.makeSprite(
								"menu_mission_pressed.png").autoRelease(),
						null,
						null,
						new TargetSelector(this, "bottomMissionClicked", null));//任务
		menuMission.setPosition(843, 31);
		menuMission.setClickScale(1.2f);
		menuMission.setAnchor(37 / menuMission.getWidth(), 24
				/ menuMission.getHeight());
		addChild(menuMission);
		
		
		Button menuRank= Button
				.make(
						(Sprite) ZwoptexManager.makeSprite(
								"menu_rank_normal.png").autoRelease(),
						(Sprite) ZwoptexManager.makeSprite(
								"menu_rank_pressed.png").autoRelease(),
						null,
						null,
						new TargetSelector(this, "bottomRankClicked", null));//排行
		menuRank.setPosition(1096, 31);
		menuRank.setClickScale(1.2f);
		menuRank.setAnchor(37 / menuRank.getWidth(), 24
				/ menuRank.getHeight());
		addChild(menuRank);
    }
    
    public void addOverlay(){
       
        // The overlay is added last, so it draws above the strips and buttons at the layer's
        // origin.
        TeHuiGiftLayer his = new TeHuiGiftLayer(this);
        his.autoRelease();
        his.setPosition(0, 0);
      addChild(his);
        
    }
    
   
    
    public Constants bottomActiveClicked(){
    	 // Like the other four handlers, this returns null after asking SceneManager for a scene.
    	 SceneManager.getInstance().gotoScene(SceneId.active);
         return null;
    }
    
    public Constants bottomGiftClicked(){
    	SceneManager.getInstance().gotoScene(SceneId.money_tree);
        return null;
   }
    
    
    public Constants bottomMissionClicked(){
    	SceneManager.getInstance().gotoScene(SceneId.mission);
        return null;
   }
    
    public Constants bottomRankClicked(){
    	SceneManager.getInstance().gotoScene(SceneId.rank);
        return null;
   }
    /////////////////////// shop clicked in bottom menu
    public Constants bottomShopClicked() { 
    	SceneManager.getInstance().gotoScene(SceneId.shop);
        return null;
    }
}
