/*
 * Draws and animates the table's chips: a bet stack per seat, pot stacks laid out in up to two
 * rows of four, and short-lived sprites that fly between seats and the pot. Bet stacks live in
 * betChips keyed by seat and pot stacks in chipStacks keyed by creation order; both are ChipStack
 * nodes added as children of this layer. collectBetsToPot reads betChips and payPotToPlayer reads
 * chipStacks, while clearChips empties both maps. Every chip count here is an amount divided by
 * table.gameFlow.betState.minBet, so minBet must be non-zero or the long division throws
 * ArithmeticException.
 */
package com.solnefen.texasholdem.popup;

import android.util.SparseArray;

import com.solnefen.texasholdem.common.Logger;
import com.solnefen.texasholdem.game.config.GameConfig;
import com.solnefen.texasholdem.ai.seat.SeatPlayer;
import com.solnefen.texasholdem.util.NumberFormatter;
import com.solnefen.texasholdem.scene.GameScene;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.FadeTo;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.actions.ease.EaseIn;
import com.wiyun.engine.actions.ease.EaseOut;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.ArrayList;

public class ChipLayer extends Layer {
	/**
	 * Supplies minBet, gameFlow.seats (whose entries map a seats index to a seatId for screen
	 * positions) and table.seats for seat centre points.
	 */
	GameScene table;
	/**
	 * Pot stacks keyed 0, 1, 2 and so on in the order addChipStack created them; layoutChipStacks
	 * positions them by those keys.
	 */
	SparseArray chipStacks;
	/**
	 * Bet stacks keyed by the seat number passed to updateBet.
	 */
	SparseArray betChips;

	public ChipLayer(GameScene table) {
		this.table = table;
		chipStacks = new SparseArray();
		betChips = new SparseArray();
	}

	/**
	 * Builds at most 8 stacked chip sprites for the given amount, taking the
	 * chip kinds worth 50, 20, 5 and 1 units in that order.
	 */
	private ArrayList createChipSprites(long amount, float x, float y) {
		ArrayList chips = new ArrayList();
		// Integer division drops any part below one minBet. Example: count 77 gives 1 fifty, 1
		// twenty, 1 five and 2 ones, so 5 sprites. Each sprite sits 5 units above the previous
		// one.
		int count = (int) (amount / table.gameFlow.betState.minBet);
		int fifties = count / 50;
		for (int i = 0; i < fifties; i++) {
			Sprite sprite = createChipSprite(1);
			sprite.setPosition(x, chips.size() * 5 + y);
			addChild(sprite);
			chips.add(sprite);
			// Checking after each add caps the result at 8 sprites and fills it with larger kinds
			// first; count 500 gives 10 fifties, of which only 8 are drawn.
			if (chips.size() > 7) {
				return chips;
			}
		}
		int twenties = (count - fifties * 50) / 20;
		for (int i = 0; i < twenties; i++) {
			Sprite sprite = createChipSprite(2);
			sprite.setPosition(x, chips.size() * 5 + y);
			addChild(sprite);
			chips.add(sprite);
			if (chips.size() > 7) {
				return chips;
			}
		}
		int fives = (count - fifties * 50 - twenties * 20) / 5;
		for (int i = 0; i < fives; i++) {
			Sprite sprite = createChipSprite(3);
			sprite.setPosition(x, chips.size() * 5 + y);
			addChild(sprite);
			chips.add(sprite);
			if (chips.size() > 7) {
				return chips;
			}
		}
		int ones = count - fifties * 50 - twenties * 20 - fives * 5;
		for (int i = 0; i < ones; i++) {
			Sprite sprite = createChipSprite(4);
			sprite.setPosition(x, chips.size() * 5 + y);
			addChild(sprite);
			chips.add(sprite);
			if (chips.size() > 7) {
				return chips;
			}
		}
		return chips;
	}

	public void clearBetChips() {
		// Only keys 0 to defaultPlayers*2-1 are detached from the layer; clear() then empties the
		// map for every key.
		for (int i = 0; i < GameConfig.defaultPlayers * 2; i++) {
			ChipStack chips = (ChipStack) betChips.get(i);
			if (chips != null) {
				chips.autoRelease();
				removeChild(chips, true);
			}
		}
		betChips.clear();
	}

	/**
	 * Creates or refreshes the seat's bet stack with a chip count of amount over minBet; amount
	 * 250 at minBet 100 gives 2. Bet stacks are enabled, unlike pot stacks.
	 */
	public void updateBet(int seat, long amount) {
		long value = table.gameFlow.betState.minBet;
		int chips = (int) (amount / value);
		// Any amount below minBet, zero included, still shows one chip.
		if (chips == 0) {
			chips = 1;
		}

		// An existing stack keeps its position; seatXSmall/seatYSmall are applied only when the
		// stack is created.
		if (betChips.get(seat) != null) {
			ChipStack stack = (ChipStack) betChips.get(seat);
			stack.showChips(chips, amount);
		} else {
			ChipStack chipStack = new ChipStack();
			chipStack.autoRelease();
			chipStack.setPosition(GameConfig.seatXSmall[seat], GameConfig.seatYSmall[seat]);
			chipStack.setAnchor(0, 0);
			chipStack.setEnabled(true);
			chipStack.showChips(chips, amount);
			betChips.put(seat, chipStack);
			addChild(chipStack);
		}
	}

	/**
	 * Centres up to four stacks in one 160-unit-spaced row at y 460; with more, that row moves up
	 * to y 490 and the rest form a second row at y 435.
	 */
	private void layoutChipStacks() {
		int size = chipStacks.size();
		int y;
		if (size <= 4) {
			y = 460;
		} else {
			y = 490;
		}
		switch (size) {
		case 1:
			((ChipStack) chipStacks.get(0)).setPosition(574, y);
			break;
		case 2:
			((ChipStack) chipStacks.get(0)).setPosition(484, y);
			((ChipStack) chipStacks.get(1)).setPosition(644, y);
			break;
		case 3:
			((ChipStack) chipStacks.get(0)).setPosition(414, y);
			((ChipStack) chipStacks.get(1)).setPosition(574, y);
			((ChipStack) chipStacks.get(2)).setPosition(734, y);
			break;
		case 4:
			((ChipStack) chipStacks.get(0)).setPosition(334, y);
			((ChipStack) chipStacks.get(1)).setPosition(494, y);
			((ChipStack) chipStacks.get(2)).setPosition(654, y);
			((ChipStack) chipStacks.get(3)).setPosition(814, y);
			break;
		default:
			break;
		}
		// With more than four stacks the first switch hit default, so the first row is placed here
		// at x 334, 494, 654 and 814.
		if (size > 4) {
			((ChipStack) chipStacks.get(0)).setPosition(640 - 316 + 10, y);
			((ChipStack) chipStacks.get(1)).setPosition(640 - 156 + 10, y);
			((ChipStack) chipStacks.get(2)).setPosition(640 + 4 + 10, y);
			((ChipStack) chipStacks.get(3)).setPosition(640 + 164 + 10, y);
		}
		// stacks beyond the fourth go to a second row
		size -= 4;
		// With four or fewer stacks size is now zero or less and default leaves row two empty;
		// stacks from key 8 on are never moved. Six stacks put keys 4 and 5 at x 484 and 644.
		switch (size) {
		case 1:
			((ChipStack) chipStacks.get(4)).setPosition(574, 435);
			break;
		case 2:
			((ChipStack) chipStacks.get(4)).setPosition(484, 435);
			((ChipStack) chipStacks.get(5)).setPosition(644, 435);
			break;
		case 3:
			((ChipStack) chipStacks.get(4)).setPosition(414, 435);
			((ChipStack) chipStacks.get(5)).setPosition(574, 435);
			((ChipStack) chipStacks.get(6)).setPosition(734, 435);
			break;
		case 4:
			((ChipStack) chipStacks.get(4)).setPosition(334, 435);
			((ChipStack) chipStacks.get(5)).setPosition(494, 435);
			((ChipStack) chipStacks.get(6)).setPosition(654, 435);
			((ChipStack) chipStacks.get(7)).setPosition(814, 435);
			break;
		default:
			break;
		}
	}

	/**
	 * index only selects an existing stack to refresh; a new stack is stored under key
	 * chipStacks.size(), not under index.
	 */
	public void addChipStack(int index, long amount) {
		Logger.log("TexasHoldem  ", "addChipLayer " + index);
		long value = table.gameFlow.betState.minBet;
		int chips = (int) (amount / value);
		if (chips == 0) {
			chips = 1;
		}
		if (chipStacks.get(index) != null) {
			ChipStack stack = (ChipStack) chipStacks.get(index);
			stack.showChips(chips, amount);
		} else {
			ChipStack chipStack = new ChipStack();
			chipStack.autoRelease();
			chipStack.setAnchor(0, 0);
			chipStack.setEnabled(false);
			chipStack.showChips(chips, amount);
			// Keys stay contiguous only while entries are never taken out of the map;
			// removeChipStack detaches the node but leaves its entry, so layout still counts it.
			chipStacks.put(chipStacks.size(), chipStack);
			addChild(chipStack);
		}
		layoutChipStacks();
	}

	/**
	 * index selects a pot stack and player indexes seats. Nothing happens if the stack is
	 * missing or empty.
	 */
	public void payPotToPlayer(int index, long amount, int player) {
		ChipStack stack = (ChipStack) chipStacks.get(index);
		if (stack != null && stack.chips.size() > 0) {
			Sprite first = (Sprite) stack.chips.get(0);
			// The flying chips start where the stack's first chip sits on screen: its origin plus
			// the background's absolute position.
			WYPoint origin = stack.background.getAbsolutePosition();
			ArrayList chips = createChipSprites(amount, first.getOriginX()
					+ origin.x, first.getOriginY() + origin.y);
			for (int i = 0; i < chips.size(); i++) {
				moveToSeat((Node) chips.get(i), i,
						((SeatPlayer) table.gameFlow.seats.get(player)).seatId);
			}
			// The stack keeps the remainder; stack.amount 500 paying 300 at minBet 100 shows 2
			// chips for 200, and a remainder below minBet still shows one chip.
			if (stack.amount - amount == 0L) {
				stack.clearChips();
				return;
			}
			int count = (int) ((stack.amount - amount) / table.gameFlow.betState.minBet);
			stack.showChips(count == 0 ? 1 : count, stack.amount - amount);
			return;
		}
	}

	/**
	 * Same seat range rule as clearBetChips, applied to the bet stacks and then to the pot stacks.
	 */
	public void clearChips() {
		for (int i = 0; i < GameConfig.defaultPlayers * 2; i++) {
			ChipStack chips = (ChipStack) betChips.get(i);
			if (chips != null) {
				chips.autoRelease();
				removeChild(chips, true);
			}
		}
		betChips.clear();

		for (int i = 0; i < GameConfig.defaultPlayers * 2; i++) {
			ChipStack chips = (ChipStack) chipStacks.get(i);
			if (chips != null) {
				chips.autoRelease();
				removeChild(chips, true);
			}
		}
		chipStacks.clear();

	}

	public void removeChipStack(int index) {
		ChipStack stack = (ChipStack) chipStacks.get(index);
		if (stack != null) {
			stack.autoRelease(true);
			removeChild(stack, true);
		}
	}

	/**
	 * Only betChips keys 0 to 6 are collected.
	 */
	public void collectBetsToPot() {
		for (int i = 0; i < 7; i++) {
			ChipStack stack = (ChipStack) betChips.get(i);
			if (stack != null) {
				for (int j = 0; j < stack.chips.size(); j++) {
					Sprite chip = (Sprite) stack.chips.get(j);
					// Moving the chip from stack.background to this layer at its absolute position
					// keeps it in place on screen after the stack is removed; alpha is reset to
					// 255 before it flies.
					chip.setPosition(chip.getAbsolutePosition());
					chip.setAnchor(0, 0);
					stack.background.removeChild(chip, false);
					chip.autoRelease();
					chip.setAlpha(255);
					addChild(chip);
					moveToPot(chip, j);
				}
				// The betChips entry is left in the map; clearBetChips or clearChips empties it.
				stack.autoRelease();
				removeChild(stack, true);
			}
		}
	}

	/**
	 * Chip j waits j*0.04 s, then eases to (640, 480) over 0.4 s while fading out; chip 4 starts
	 * after 0.16 s.
	 */
	private void moveToPot(Node sprite, int index) {
		DelayTime time = DelayTime.make(index * 0.04f);
		time.autoRelease();
		MoveTo move = MoveTo.make(0.4f, sprite.getPositionX(),
				sprite.getPositionY(), 640, 480);
		move.autoRelease();
		EaseOut out = (EaseOut) EaseOut.make(move, 2.5f);
		out.autoRelease();
		FadeOut fadeIn = FadeOut.make(0.4f);
		fadeIn.autoRelease();
		Spawn spanw = Spawn.make(out, fadeIn);
		spanw.autoRelease();
		Sequence sequence = Sequence.make(time, spanw);
		sequence.autoRelease();
		sprite.runAction(sequence);
	}

	/**
	 * Same stagger as moveToPot, but eases to the seat's large position offset by (50, 90), fades
	 * from 255 to 60, and the sequence callback gets the sprite for removal.
	 */
	private void moveToSeat(Node sprite, int index, int seat) {
		DelayTime time = DelayTime.make(index * 0.04f);
		time.autoRelease();
		MoveTo move = MoveTo.make(0.4f, sprite.getPositionX(),
				sprite.getPositionY(), GameConfig.seatXLarge[seat] + 50,
				GameConfig.seatYLarge[seat] + 90);
		EaseOut out = (EaseOut) EaseOut.make(move, 2.5f).autoRelease();
		move.autoRelease();
		FadeTo fade = FadeTo.make(0.4f, 255, 60);
		fade.autoRelease();
		Spawn spawn = Spawn.make(out, fade);
		spawn.autoRelease();
		Sequence sequence = Sequence.make(time, spawn);
		sequence.autoRelease();
		sprite.runAction(sequence);
		sequence.setCallback(new RemoveNodeCallback(this, sprite));
	}

	/**
	 * index is used directly on table.seats. The chip moves 0.6 s to (640, 460) and, in parallel,
	 * waits 0.4 s then fades over 0.2 s, so it vanishes as it arrives.
	 */
	public void dealChipToPot(int index) {
		Sprite sprite = (Sprite) ZwoptexManager
				.makeSprite("game_ic_chip1.png");
		sprite.setScale(0.5f);
		sprite.autoRelease();
		sprite.setPosition(table.seats[index].getCenterPoint());
		sprite.setAnchor(0.5f, 0.5f);
		addChild(sprite);
		MoveTo move = (MoveTo) MoveTo.make(0.6f, sprite.getPositionX(),
				sprite.getPositionY(), 640, 460).autoRelease();
		DelayTime time = (DelayTime) DelayTime.make(0.4f).autoRelease();
		FadeOut fadeOut = (FadeOut) FadeOut.make(0.2f).autoRelease();
		Sequence sequence = (Sequence) Sequence.make(time, fadeOut)
				.autoRelease();
		Spawn spanw = (Spawn) Spawn.make(move, sequence).autoRelease();
		sprite.runAction(spanw);
		spanw.setCallback(new RemoveSpriteCallback(this, sprite));
	}

	/**
	 * Builds a pile of four kind-4 chips (the base plus three children 10 units apart) with a
	 * yellow heartCost label, at the seat's large position offset by (60, 80).
	 */
	public void showChipPile(int index) {
		Sprite pile = createChipSprite(4);
		float x = GameConfig.seatXLarge[index] + 60;
		float y = GameConfig.seatYLarge[index] + 80;
		pile.setAnchor(0.5f, 0);
		pile.setPosition(x, y);
		pile.autoRelease();
		addChild(pile);
		for (int i = 0; i < 3; i++) {
			Sprite sprite = (Sprite) ZwoptexManager
					.makeSprite("game_ic_chip4.png");
			sprite.setAnchor(0, 0);
			sprite.setPosition(0, (i + 1) * 10);
			sprite.autoRelease();
			pile.addChild(sprite);
		}
		Label label = Label.make(GameConfig.heartCost + "");
		label.setPosition(pile.getWidth() / 2, 60);
		label.setAnchor(0.5f, 0);
		label.autoRelease();
		label.setFontSize(36);
		label.setScale(1.3f);
		label.setFontStyle(1);
		label.setColor(new WYColor3B(255, 207, 0));
		pile.addChild(label);
		// Duration scales with distance to (645, 555): 555 units away gives 0.92 s. The pile fades
		// during the second half and the callback gets the starting x and y.
		float disX = pile.getPositionX() - 645;
		float disY = pile.getPositionY() - (660 - 105);
		double distance = Math.sqrt(disX * disX + disY * disY);
		float dur = (float) (distance / 555 * 0.92f);

		MoveTo move = (MoveTo) MoveTo.make(dur, pile.getPositionX(),
				pile.getPositionY(), 645, 660 - 117).autoRelease();

		DelayTime time = (DelayTime) DelayTime.make(dur / 2).autoRelease();
		FadeOut fadeOut = (FadeOut) FadeOut.make(dur / 2, true).autoRelease();
		Sequence sequence = (Sequence) Sequence.make(time, fadeOut)
				.autoRelease();
		Spawn spawn = (Spawn) Spawn.make(move, sequence).autoRelease();
		EaseOut out = (EaseOut) EaseOut.make(spawn, 3.0f).autoRelease();
		out.setCallback(new RemoveAndMoveCallback(this, pile, x, y));
		pile.runAction(out);
	}

	/**
	 * Kind n loads frame "game_ic_chip" + n + ".png", scaled to 0.6 with a bottom-left anchor.
	 */
	private Sprite createChipSprite(int index) {
		Sprite sprite = (Sprite) ZwoptexManager.makeSprite("game_ic_chip"
				+ index + ".png");
		sprite.setAnchor(0, 0);
		sprite.setRelativeAnchorPoint(true);
		sprite.setScale(0.6f);
		sprite.setDither(true);
		return sprite;
	}

	public void showWinLabel(int index, long amount, int indexWinner) {
		// index is a seats index. It is mapped to seatId for screen positions.
		int seat = ((SeatPlayer) table.gameFlow.seats.get(index)).seatId;
		Label label = Label.make("+" + NumberFormatter.formatCompact(amount));
		label.setPosition(GameConfig.seatXLarge[seat] + 60, GameConfig.seatYLarge[seat] + 60);
		label.setAnchor(0.5f, 0.5f);
		label.autoRelease();
		label.setFontStyle(1);
		label.setColor(WYColor3B.make(0x79, 0xfb, 0x45));
		label.setAlpha(150);
		label.setFontSize(38);
		addChild(label);
		// The first delay grows by one second per winner: indexWinner 0 waits 0.8 s, 1 waits 1.8
		// s, and its callback plays the sound. The label then rises 90 units while fading from 150
		// to 255, holds 0.8 s and is removed.
		DelayTime time = (DelayTime) DelayTime.make(indexWinner + 0.8f)
				.autoRelease();
		time.setCallback(new SoundPlayCallback(this));
		DelayTime time2 = (DelayTime) DelayTime.make(0.8f).autoRelease();

		MoveBy move = (MoveBy) MoveBy.make(0.7f, 0, 90).autoRelease();
		EaseIn in = (EaseIn) EaseIn.make(move, 1.3f).autoRelease();

		FadeTo to = (FadeTo) FadeTo.make(0.5f, 150, 255).autoRelease();
		Spawn spawn = (Spawn) Spawn.make(in, to).autoRelease();

		Sequence la = (Sequence) Sequence.make(time, spawn, time2).autoRelease();
		label.runAction(la);
		la.setCallback(new RemoveLabelCallback(this, label));
	}
}
