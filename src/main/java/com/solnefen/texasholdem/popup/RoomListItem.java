/*
 * Draws one room row as a transparent button; tapping it calls the owning RoomListLayer's
 * onItemClicked(int) with the row's tag. buildLayout creates the name, seats and coins labels, a
 * read-only progress bar with its own label, and two divider lines. setData fills these for one
 * room and can be called again to reuse the row.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.util.NumberFormatter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Slider;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class RoomListItem extends Button {
	private Label nameLabel;
	private Label seatsLabel;
	private Label coinsLabel;
	private Slider progressBar;
	private Label progressLabel;
	RoomListLayer list;

	/**
	 * The tag is passed as the callback argument, and RoomListLayer uses it as the index into its
	 * room list. The 82-pixel height matches the row spacing that the layer uses.
	 */
	public RoomListItem(RoomListLayer layer, Sprite emptySprite, int tag) {
		super(emptySprite, null, null, null,
		new TargetSelector(layer, "onItemClicked(int)",new Object[]{	(Integer)tag }));
		list = layer;
		setContentSize(1265, 82);
		buildLayout();
	}

	private void buildLayout() {
		nameLabel = Label.make("");
		nameLabel.setPosition(156, getHeight() / 2);
		nameLabel.setAnchor(0.5f, 0.5f);
		nameLabel.setFontSize(30);
		nameLabel.autoRelease();
		addChild(nameLabel);

		seatsLabel = Label.make("");
		seatsLabel.setPosition(473, getHeight() / 2);
		seatsLabel.setAnchor(0.5f, 0.5f);
		seatsLabel.setFontSize(30);
		seatsLabel.autoRelease();
		addChild(seatsLabel);

		coinsLabel = Label.make("");
		coinsLabel.setPosition(789, getHeight() / 2);
		coinsLabel.setAnchor(0.5f, 0.5f);
		coinsLabel.setFontSize(30);
		coinsLabel.autoRelease();
		addChild(coinsLabel);

		// The slider ranges from 0 to 1, so setData expects progress as a fraction. It is disabled
		// so the player cannot drag it.
		progressBar = (Slider) Slider
				.make((Sprite) ZwoptexManager.makeSprite("room_list_progress_bg.png").autoRelease(),
						(Sprite) ZwoptexManager.makeSprite("room_list_progress_cover.png")
								.autoRelease(), null).autoRelease();

		float xx = 1107;
		progressBar.setPosition(xx, getHeight() / 2);
		progressBar.setAnchor(0.5f, 0.5f);
		progressBar.setMax(1);
		progressBar.setMin(0);
		progressBar.setEnabled(false);
		addChild(progressBar);

		progressLabel = (Label) Label.make("").autoRelease();
		// progressLabel is a child of the bar, so its position is in the bar's coordinates, not
		// the row's.
		progressLabel.setPosition(152, progressBar.getHeight() / 2);
		progressLabel.setAnchor(0.5f, 0.5f);
		progressLabel.setFontSize(22);
		progressBar.addChild(progressLabel);

		Sprite sprite1 = (Sprite) ZwoptexManager.makeSprite("room_list_line1.png").autoRelease();
		sprite1.setAnchor(0, 0);
		sprite1.setPosition(14, 0);
		addChild(sprite1);
		Sprite sprite2 = (Sprite) ZwoptexManager.makeSprite("room_list_line2.png").autoRelease();
		sprite2.setAnchor(0, 0);
		xx = sprite1.getPositionX();
		// The second divider starts where the first one ends: x 14 plus the first line's width.
		sprite2.setPosition(xx + sprite1.getWidth(), 0);
		addChild(sprite2);

	}

	public void setData(String name, int seats, long coinBigBlind, long maxChips,
			String progressLabel, float progress) {
		nameLabel.setText(name);
		// Values of 2000 and up use compact formatting; smaller values print as plain integers.
		// The first part is halved with integer division, so 9 gives "4/9".
		if (seats >= 2000) {
			seatsLabel.setText(""+NumberFormatter.formatCompact(seats/2)+"/"+NumberFormatter.formatCompact(seats));
		}else {
			seatsLabel.setText(""+(seats/2)+"/"+seats);
		}
		
		// Only coinBigBlind decides the format. For example, 500 with 20000 prints "500/20000" in
		// full, while a coinBigBlind of 1000 switches both numbers to compact form.
		if (coinBigBlind>=1000) {
			coinsLabel.setText(""+NumberFormatter.formatCompact(coinBigBlind)+"/"+NumberFormatter.formatCompact(maxChips));
		}else {
			coinsLabel.setText(""+coinBigBlind+"/"+maxChips);
		}
		this.progressLabel.setText(progressLabel);
		progressBar.setValue(progress);

	}
}
