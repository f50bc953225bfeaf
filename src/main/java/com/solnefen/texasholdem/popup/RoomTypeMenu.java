/*
 * Dropdown overlay for choosing a room tier. A full-screen transparent button behind the panel
 * closes the menu on any tap outside the options. Each of the four option buttons on the panel
 * moves the selection marker, calls the parent RoomScene's setLevel with its index, and then
 * closes the menu. Closing resets the parent's toggle button and hides this layer instead of
 * removing it.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.scene.RoomScene;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class RoomTypeMenu extends Layer{

	
	/**
	 * Option heights inside the dropdown panel, from top to bottom: index 0 junior, 1 mid, 2
	 * senior, 3 rich. The same index is passed to setLevel.
	 */
	final int[] optionY = new int[]{
		165,
		120,
		75,
		30,
	};
	
	final int optionX = 131;
	
	RoomScene parent;
	int selectedIndex;
	Sprite selectedMarker;
	
	/**
	 * selected must be 0 to 3, because it indexes optionY for the marker's first position.
	 */
	public RoomTypeMenu(RoomScene parent, int selected) {
		super();
		this.parent = parent;
		this.selectedIndex = selected;
		setContentSize(1280, 720);
		Sprite sprite = (Sprite) ZwoptexManager.makeSprite("null.png").autoRelease();
		sprite.setContentSize(1280, 720);
		sprite.setAutoFit(true);
		
		// Covers the full 1280 by 720 screen, so a tap anywhere outside the panel reaches
		// onBackgroundClicked.
		Button button = (Button) Button.make(sprite, null, null, null, new TargetSelector(this, "onBackgroundClicked", null)).autoRelease();
		button.setContentSize(1280, 720);
		button.setPosition(0, 0);
		button.setAnchor(0, 0);
		this.addChild(button);
		
		Sprite dropdownSprite = (Sprite) ZwoptexManager.makeSprite("room_dd_bg.png").autoRelease();
		// Gives the panel background its own button, whose handler does nothing.
		Button dropdownButton = Button.make(dropdownSprite, dropdownSprite, null, null, new TargetSelector(this, "onDDBGClick", null));
		dropdownButton.autoRelease();
		dropdownButton.setPosition(640, 380);
		dropdownButton.setAnchor(0.5f, 0);
		this.addChild(dropdownButton);
		
		selectedMarker = (Sprite) ZwoptexManager.makeSprite("room_dd_selected.png").autoRelease();
		selectedMarker.setPosition(108, optionY[selectedIndex]);
		selectedMarker.setAnchor(0.5f, 0.5f);
		// The marker is at z 1 and the options at z 2, so the option art draws over the marker.
		dropdownButton.addChild(selectedMarker, 1);
		
		Sprite sprite1 = (Sprite) ZwoptexManager.makeSprite("room_dd_junior.png").autoRelease();
		button = (Button) Button.make(sprite1, null, null, null, new TargetSelector(this, "onJunionClicked", null)).autoRelease();
		
		button.setPosition(optionX, optionY[0]);
		button.setAnchor(0.5f, 0.5f);
		button.setTouchPriority(20);
		dropdownButton.addChild(button, 2);
		
		Sprite sprite2 = (Sprite) ZwoptexManager.makeSprite("room_dd_mid.png").autoRelease();
		button = (Button) Button.make(sprite2, null, null, null, new TargetSelector(this, "onMidClicked", null)).autoRelease();
		button.setPosition(optionX, optionY[1]);
		button.setAnchor(0.5f, 0.5f);
		button.setTouchPriority(20);
		dropdownButton.addChild(button, 2);
		
		Sprite sprite3 = (Sprite) ZwoptexManager.makeSprite("room_dd_senior.png").autoRelease();
		button = (Button) Button.make(sprite3, null, null, null, new TargetSelector(this, "onSeniorClicked", null)).autoRelease();
		button.setPosition(optionX, optionY[2]);
		button.setAnchor(0.5f, 0.5f);
		button.setTouchPriority(20);
		dropdownButton.addChild(button, 2);
		
		Sprite sprite4 = (Sprite) ZwoptexManager.makeSprite("room_dd_rich.png").autoRelease();
		button = (Button) Button.make(sprite4, null, null, null, new TargetSelector(this, "onRichClicked", null)).autoRelease();
		button.setPosition(optionX, optionY[3]);
		button.setAnchor(0.5f, 0.5f);
		button.setTouchPriority(20);
		dropdownButton.addChild(button, 2);
		
	}

	/**
	 * op must be 0 to 3, the optionY index of the chosen row.
	 */
	public void selectOption(int op)
	{
		selectedMarker.setPosition(optionX, optionY[op]);
	}
	public Constants onBackgroundClicked()
	{
		// Resetting the parent's toggle keeps it in step with the menu being hidden.
		parent.toggleButton.reset();
		setVisible(false);
		return (Constants) null;
	}
	public Constants onDDBGClick()
	{
		return (Constants) null;
	}
	
	public Constants onJunionClicked()
	{
		selectOption(0);
		parent.setLevel(0);
		// Closing goes through the same method as a background tap, so the toggle reset and hiding
		// happen in one place.
		onBackgroundClicked();
		return (Constants) null;
	}
	
	public Constants onMidClicked()
	{
		selectOption(1);
		parent.setLevel(1);
		onBackgroundClicked();
		return (Constants) null;
	}
	public Constants onRichClicked()
	{
		selectOption(3);
		parent.setLevel(3);
		onBackgroundClicked();
		return (Constants) null;
	}
	/**
	 * Senior is index 2, between mid and rich, matching its place in optionY.
	 */
	public Constants onSeniorClicked()
	{
		selectOption(2);
		parent.setLevel(2);
		onBackgroundClicked();
		return (Constants) null;
	}
	
}
