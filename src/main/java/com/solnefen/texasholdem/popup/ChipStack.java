/*
 * Draws a small stack of chip sprites on a background plate, with a compact amount label beside
 * it. Each showChips call rebuilds the stack from scratch: it removes the old sprites, splits the
 * chip count into groups of 50, 20, 5 and 1, and stacks at most five sprites. clearChips empties
 * the stack and zeroes the stored amount. The chips list is the only record of which chip sprites
 * sit on the plate.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.util.NumberFormatter;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.ArrayList;

public class ChipStack extends Node {
	public Sprite background;
	public ArrayList chips = new ArrayList();
	boolean enabled;
	long amount;
	final int maxSprites = 5;

	Label amountLabel;

	public ChipStack() {
		super();
		initView();
		sizeToFit();
	}

	private void initView() {
		background = (Sprite) ZwoptexManager.makeSprite("game_chip_bg.png")
				.autoRelease();
		background.setPosition(0, 0);
		background.setAnchor(0, 0);
		addChild(background);

		amountLabel = Label.make("", 20);
		amountLabel.autoRelease();
		// The label starts 42 units right of the plate's left edge and is vertically centred on
		// it.
		amountLabel.setPosition(42, background.getHeight() / 2);
		amountLabel.setAnchor(0, 0.5f);
		amountLabel.setAlignment(0);
		background.addChild(amountLabel);
	}

	public Sprite makeChip(int type) {
		Sprite chip = ZwoptexManager.makeSprite("game_ic_chip" + type + ".png");
		chip.setAnchor(0, 0);
		chip.setScale(0.5f);
		chip.setDither(true);
		chip.setRelativeAnchorPoint(true);
		return chip;
	}

	public void clearChips() {
		for (int i = 0; i < chips.size(); i++) {
			Sprite chip = (Sprite) chips.get(i);
			chip.autoRelease();
			background.removeChild(chip, true);
		}
		chips.clear();
		amount = 0;
	}

	/**
	 * The label shows the amount argument, not chipCount, and the two are independent. Example:
	 * chipCount 77 gives one 50, one 20, one 5 and then ones; the fifth sprite is reached on the
	 * second one, so sprites sit at heights 3, 8, 13, 18 and 23.
	 */
	public void showChips(int chipCount, long amount) {
		for (int i = 0; i < chips.size(); i++) {
			// remove the sprite from parent node
			((Sprite) chips.get(i)).autoRelease();
			background.removeChild((Node) chips.get(i), true);
		}
		this.amount = amount;
		chips.clear();
		String amountString = NumberFormatter.formatCompact(amount);
		// Counts the top-denomination chips; each later stage divides only what is left after
		// subtracting the earlier stages.
		int x = chipCount / 50;
		if (x > 0) {
			for (int i = 0; i < x; i++) {
				Sprite chip = makeChip(1);
				chip.setPosition(3, chips.size() * 5 + 3);
				background.addChild(chip);
				chips.add(chip);
				// Once five sprites exist, the label is set and the method returns, so any larger
				// count still draws five chips.
				if (chips.size() >= maxSprites) {
					amountLabel.setText(amountString);
					return;
				}
			}
		}

		int y = (chipCount - x * 50) / 20;
		if (y > 0) {
			for (int i = 0; i < y; i++) {
				Sprite chip = makeChip(2);
				chip.setPosition(3, chips.size() * 5 + 3);
				background.addChild(chip);
				chips.add(chip);
				if (chips.size() >= maxSprites) {
					amountLabel.setText(amountString);
					return;
				}
			}
		}

		int z = (chipCount - x * 50 - y * 20) / 5;
		if (z > 0) {
			for (int i = 0; i < z; i++) {
				Sprite chip = makeChip(3);
				chip.setPosition(3, chips.size() * 5 + 3);
				background.addChild(chip);
				chips.add(chip);
				if (chips.size() >= maxSprites) {
					amountLabel.setText(amountString);
					return;
				}
			}
		}

		int w = chipCount - x * 50 - y * 20 - z * 5;
		if (w > 0) {
			for (int i = 0; i < w; i++) {
				Sprite chip = makeChip(4);
				chip.setPosition(3, chips.size() * 5 + 3);
				background.addChild(chip);
				chips.add(chip);
				if (chips.size() >= maxSprites) {
					amountLabel.setText(amountString);
					return;
				}
			}
		}
		// Reached when fewer than five sprites were needed, including a chipCount of zero, which
		// leaves the plate empty.
		amountLabel.setText(amountString);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
