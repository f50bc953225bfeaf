/*
 * A seat at the poker table holds one player's hole cards, bankroll (chips.chips), table stack
 * (chips.bets) and bet for the current street (chips.pot), and plays that seat's turns. takeTurn
 * draws a random think delay and starts the countdown timer. onUpdate, scheduled by bindView,
 * feeds frame time to that timer, and TimeoutCallback then calls finishTurn, which acts and passes
 * control to the table's next player. applyAction settles call, raise, check and fold, calling
 * itself to turn one action into another. bindView must run first, because several methods use
 * seatView without a null check.
 */
package com.solnefen.texasholdem.ai.seat;

import com.solnefen.texasholdem.ai.strategy.PokerTable;
import com.solnefen.texasholdem.assets.SoundManager;
import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.common.Logger;
import com.solnefen.texasholdem.cache.PlayerProfile;
import com.solnefen.texasholdem.game.ActionType;
import com.solnefen.texasholdem.game.GameType;
import com.solnefen.texasholdem.game.HandStage;
import com.solnefen.texasholdem.game.HistoryEntry;
import com.solnefen.texasholdem.game.config.GameConfig;
import com.solnefen.texasholdem.game.eval.Card;
import com.solnefen.texasholdem.popup.PlayerSeat;
import com.solnefen.texasholdem.util.NumberFormatter;
import com.solnefen.texasholdem.util.RandomUtil;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

/**
 * 牌桌上玩家的基类。
 * 可以向牌桌添加不同类型的玩家:AI,本地等等
 */
public class SeatPlayer {

	final String logTag = SeatPlayer.class.getName();

	/**
	 * 反应时间
	 */
	float thinkDelay = 0;
	/**
	 * 等待牌桌输入
	 */
	public boolean waitingForInput;

	/**
	 * 手牌状态
	 */
	public SeatState seatState = SeatState.SIT;

	/**
	 * 牌桌状态管理器
	 */
	public PokerTable table;
	/**
	 * 手牌
	 */
	public ArrayList holeCards;
	/**
	 * 牌力(手牌+公共牌)
	 */
	public HandEvaluator handRanker;
	/**
	 * 手牌+公共牌
	 */
	public ArrayList<Card> handCards;
	/**
	 * 本地游戏记录
	 */
	public Tally history;
	/**
	 * 可以 check
	 */
	public boolean checkAllowed = false;
	/**
	 * 已经操作
	 */
	public boolean hasActed = false;
	/**
	 * Countdown for the current turn; its listener calls finishTurn when time runs out.
	 */
	private CountdownTimer timer;

	/**
	 * Scheduled by bindView every 0.02 s to call onUpdate, and unscheduled by cancelTimers.
	 */
	TargetSelector turnTimer;
	/**
	 * Scheduled by bindView every 2 s to call onUpdate_reward.
	 */
	TargetSelector rewardTimer;

	/**
	 * 上一次动作
	 */
	public ActionType lastAction = ActionType.NONE;
	/**
	 * 筹码
	 */
	public Totals chips;
	public int roundCounter;
	public int seatId;
	/**
	 * 显示名称
	 */
	public String playerName;
	/**
	 * 座位号
	 */
	public int seatIndex;
	/**
	 * 座位显示
	 */
	public PlayerSeat seatView;
	/**
	 * 策略管理器
	 */
	public SeatHandEvaluator aiStrategy;

	/**
	 * seatView stays null until bindView is called.
	 */
	public SeatPlayer(PokerTable table) {
		this.table = table;
		holeCards = new ArrayList(2);
		handRanker = new HandEvaluator();
		handCards = new ArrayList();
		chips = new Totals();
		aiStrategy = new SeatHandEvaluator(this);
		history = new Tally();
		timer = new CountdownTimer();
		timer.setListener(new TimeoutCallback(this));
		String userName = PlayerProfile.getInstance().playerName;
		// Redraws "GUEST" plus a six-digit number only while it matches the local profile's name,
		// so this seat never shows that name.
		while (true) {
			String randomName = "GUEST" + RandomUtil.nextIntInRange(100000, 999999);
			if (!userName.equals(randomName)) {
				playerName = randomName;
				break;
			}
		}
		// Seeds the peak used by resetForNewHand to detect a shrinking stack.
		history.peak = chips.bets;
		roundCounter = 0;
		
	}

	/**
	 * 玩家回合
	 */
	public void takeTurn() {
		Logger.debug(logTag, "turnAction " + seatIndex+" "+getClass().getName());

		// A seat that is not playing hands the turn straight to the next player.
		if (seatState != SeatState.PLAYING) {
			endTurn();
			return;
		}

		if (lastAction == ActionType.FOLD || lastAction == ActionType.ALLIN) {
			endTurn();
			return;
		}
		seatView.cardView.setVisible(true);

		SoundManager.playEffect("sound/on_turn.ogg");
		showStatus(ActionType.THINKING.getLabel(), true);

		// If the 1-to-30 draw hits 1, the delay is a whole 1 to 20 seconds. Otherwise a 1-to-5
		// draw above 1 gives 0.4 to 4 s, and anything else gives 0.4 to 8 s.
		if (RandomUtil.nextIntInRange(1, 30) == 1) {
			thinkDelay = RandomUtil.nextIntInRange(1, 20);
		} else if (RandomUtil.nextIntInRange(1, 5) > 1) {
			thinkDelay = RandomUtil.nextFloatInRange(0.4f, 4f);
		} else {
			thinkDelay = RandomUtil.nextFloatInRange(0.4f, 8f);
		}

		// The wait is capped at 12 s, but thinkDelay keeps the full value for finishTurn. A delay
		// of 15 waits 12 s and then auto-calls; a delay of 3 waits 3 s and then goes to
		// onTurnTimeout.
		if (thinkDelay < 12) {
			timer.start(thinkDelay);
		} else {
			timer.start(12);
		}
	}

	/**
	 * 显示摸牌动画，映射到具体玩家
	 */
	public void updateBet(int currentActor, int index) {
		seatView.animateOppCard((Card) holeCards.get(currentActor), currentActor, index, seatIndex == table.dealerSeat);
	}

	/**
	 * 锁定赌注
	 */
	public void reserveChips(long chip) {
		// Takes the requested stake, or the whole bankroll if it is smaller. With a bankroll of
		// 500 and a request of 1000, the stake is 500.
		if (chips.chips >= chip) {
			chips.bets = chip;
		} else {
			chips.bets = chips.chips;
		}

		// 是否离座 看筹码是否低于最少筹码，或者自己设置的限额
		if (chips.bets < 100 || chips.bets < GameConfig.minBuyIn) {
			chips.bets = 0;
			seatState = SeatState.LEFT;
		}
		// Because the stake is zeroed before this subtraction, a seat that leaves keeps its
		// bankroll.
		chips.chips -= chips.bets;
		showChips(chips.bets);
	}

	/**
	 * 操作类型
	 */
	public void applyAction(ActionType action) {
		// A folded or all-in seat ignores further actions.
		if (lastAction == ActionType.FOLD || lastAction == ActionType.ALLIN) {
			return;
		}

		long winnings = 0;
		lastAction = action;
		switch (lastAction) {

		case THINKING:
			break;

		case NONE:
			break;

		// Folding forfeits the street bet: it moves into the table pot and this seat's
		// HistoryEntry, it comes off the stack, and the amount is kept in winnings for display.
		case FOLD:
			if (chips.pot != 0) {
				table.scene.updateChipPot(seatIndex, true, chips.pot);
			}
			table.betState.potTotal += chips.pot;
			chips.bets -= chips.pot;
			((HistoryEntry) table.seatInfos.get(seatIndex)).startTime += chips.pot;
			winnings = chips.pot;
			chips.pot = 0;
			startTurn();
			table.actionState.foldedCount++;
			table.actionState.actedCount++;

			if (seatIndex != table.dealerSeat) {
				seatView.flyOutOppCards();
			}
			break;

		case PASS:
			// A check while owing chips becomes a fold. With curRaiseChip 200 and chips.pot 100,
			// the seat folds.
			if (table.betState.curRaiseChip > chips.pot) {
				applyAction(ActionType.FOLD);
			}
			break;

		case CALL:
			// If the seat has already matched a min bet that nobody raised, a call during the
			// hole-card stage with checkAllowed set is recorded as a check, and no chips move.
			if (chips.pot == table.betState.minBet && table.betState.minBet == table.betState.curRaiseChip) {
				if (table.playState == HandStage.Action_Hole && checkAllowed) {
					lastAction = ActionType.PASS;
					break;
				}
			}

			if (table.betState.curRaiseChip == 0) {
				applyAction(ActionType.PASS);
				break;
			}
			// The call amount is never below minBet.
			if (table.betState.curRaiseChip < table.betState.minBet) {
				chips.pot = table.betState.minBet;
			} else {
				chips.pot = table.betState.curRaiseChip;
			}

			// A call that needs the whole stack or more becomes all-in.
			if (chips.pot >= chips.bets) {
				applyAction(ActionType.ALLIN);
			}

			break;

		// RAISE reads chips.pot as the proposed total bet, so it must be set before this call.
		case RAISE:
			if (chips.pot >= chips.bets) {
				applyAction(ActionType.ALLIN);
				break;
			}

			if (chips.pot == table.betState.curRaiseChip) {
				applyAction(ActionType.CALL);
				break;
			}

			// Only a strict increase sets the table's current bet and counts in chips.actions; a
			// lower amount falls back to a call.
			if (chips.pot > table.betState.curRaiseChip) {
				table.setCurrentBet(chips.pot);
				chips.actions++;
			} else {
				applyAction(ActionType.CALL);
			}

			break;

		case ALLIN:
			chips.actions++;
			// All-in stakes the entire stack as the street bet.
			chips.pot = chips.bets;
			table.setCurrentBet(chips.pot);
			table.actionState.actedCount++;
			break;

		}

		// The stack is not reduced until collectBet or a fold, so the shown stack subtracts the
		// street bet.
		showChips(chips.bets - chips.pot);
		if (chips.pot != 0) {
			table.scene.updateChipPot(seatIndex, true, chips.pot);
		}

		if (lastAction == ActionType.FOLD) {
			showMessage(winnings + "");
		} else {
			showMessage(chips.pot + "");
		}
	}

	/**
	 * 绑定座位显示并启动定时器
	 * 
	 * @param seatIndex
	 *            位置
	 */
	public void bindView(PlayerSeat ui, int seatIndex) {
		// The two selectors call onUpdate and onUpdate_reward by signature string, so renaming
		// those methods breaks their scheduling.
		seatView = ui;
		this.seatIndex = seatIndex;
		showChips(chips.bets);
		showStatus(playerName, false);

		seatView.reset();
		seatView.showAvatar(seatIndex == table.dealerSeat);
		seatView.setVisible(true);

		turnTimer = new TargetSelector(this, "onUpdate(float)", new Object[] { 0.02f });
		seatView.schedule(turnTimer, 0.02f);

		rewardTimer = new TargetSelector(this, "onUpdate_reward(float)", new Object[] { 2f });
		seatView.schedule(rewardTimer, 2f);

	}

	/**
	 * 牌桌更新动画
	 */
	public Constants onUpdate(float dt) {
		// When the card view's tickTimer returns true, the timer gets 15 instead of the frame
		// time, which is more than the 12-second cap in takeTurn.
		if (seatView.cardView.tickTimer(dt)) {
			timer.update(15);
		} else {
			timer.update(dt);
		}
		return null;
	}

	public void showMessage(String message) {
		if (seatView != null) {
			seatView.setStatus(message);
		}
	}

	public void showStatus(String message, boolean useAlternateColor) {
		if (seatView != null) {
			seatView.setPlayerName(message, useAlternateColor);
		}
	}

	/**
	 * Skips acting and leaves the seat waiting for input while the table advances.
	 */
	protected void endTurn() {
		waitingForInput = true;
		table.moveToNextPlayer();
		table.updatePlayState(table.playState);
	}

	protected void startTurn() {
		waitingForInput = false;
		seatView.setHighlight(true);
	}

	/**
	 * Does nothing here, so a turn with a think delay of 10 or less ends without changing
	 * lastAction.
	 */
	protected void onTurnTimeout() {
	}

	public void refreshHand() {
		// Rebuilds the card set from hole and community cards each time, so no card is counted
		// twice before evaluation.
		handCards.clear();
		handCards.addAll(holeCards);
		handCards.addAll(table.communityCards);
		handRanker.evaluate(handCards);
		if (lastAction == ActionType.FOLD || lastAction == ActionType.ALLIN) {
			showStatus(lastAction.getLabel(), true);
		} else {
			showStatus(playerName, false);
		}
	}

	public void showChips(long chip) {
		if (seatView != null) {
			seatView.setChips(NumberFormatter.formatCompact(chip));
		}
	}

	protected void finishTurn() {

		// Only delays above 10 auto-call; the others defer to onTurnTimeout.
		if (thinkDelay > 10) {
			applyAction(ActionType.CALL);
		} else {
			onTurnTimeout();
		}

		seatView.cardView.setVisible(false);
		showStatus(lastAction.getLabel(), true);
		waitingForInput = true;
		table.moveToNextPlayer();
		table.updatePlayState(table.playState);

	}

	/**
	 * Sets the street bet directly, capped at the stack; an amount equal to or above the stack
	 * goes all-in. It does not change the table's current bet.
	 */
	public void bet(long amount) {
		if (lastAction == ActionType.ALLIN) {
			return;
		}

		if (amount >= chips.bets) {
			chips.pot = chips.bets;
			lastAction = ActionType.ALLIN;
		} else {
			chips.pot = amount;
		}
		showChips(chips.bets - chips.pot);
		showMessage(chips.pot + "");
		table.scene.updateChipPot(seatIndex, true, chips.pot);
	}

	/**
	 * 牌桌重置
	 */
	public void resetForNewHand() {
		lastAction = ActionType.NONE;
		chips.reset();
		waitingForInput = false;
		checkAllowed = false;
		hasActed = false;
		showStatus(playerName, false);

		// Counts consecutive hands in which the stack shrank. A peak of 1000 with a stack of 800
		// adds one, and any hand without a loss resets the count to 0.
		if (history.peak > chips.bets) {
			history.count++;
		} else {
			history.count = 0;
		}
		history.peak = chips.bets;

		seatState = SeatState.SIT;

		// Only the CG game type re-buys automatically between hands.
		if (GameConfig.currentGameType == GameType.CG) {
			rebuyIfBroke();
		}

		if (seatView != null) {

			seatView.reset();
			if (seatState == SeatState.LEFT) {
				seatView.setVisible(false);
			} else {
				seatView.setVisible(true);
			}
		} else {
			// Throws when resetForNewHand runs before bindView.
			throw new RuntimeException("index:" + seatIndex + "     mAIState:" + seatState);
		}
	}

	public void onRoundEnd() {

	}

	protected void rebuyIfBroke() {
		// Acts only on an empty stack and refills it from the bankroll. In CG the refill is capped
		// at maxBuyIn and must reach both 100 and minBuyIn.
		if (chips.bets <= 0) {
			switch (GameConfig.currentGameType) {
			case CG:
				if (chips.chips <= GameConfig.maxBuyIn) {
					chips.bets = chips.chips;
				} else {
					chips.bets = GameConfig.maxBuyIn;
				}
				if (chips.bets < 100 || chips.bets < GameConfig.minBuyIn) {
					chips.bets = 0;
					seatState = SeatState.LEFT;
					table.collectLeftChips();
				}
				break;

			case DJ:
				if (chips.chips <= GameConfig.djBuyIn) {
					chips.bets = chips.chips;
				} else {
					chips.bets = GameConfig.djBuyIn;
				}
				// DJ caps the buy-in at djBuyIn and needs a tenth of it: djBuyIn 2000 with 150
				// chips buys 150, below 200, so the seat leaves.
				if (chips.bets < 100 || chips.bets < GameConfig.djBuyIn / 10) {
					chips.bets = 0;
					seatState = SeatState.LEFT;
					table.collectLeftChips();
				}
				break;

			default:
				break;
			}
			// Subtracting after the leave check means a seat that leaves loses no bankroll.
			chips.chips -= chips.bets;
			showChips(chips.bets);
		}
	}

	public void collectBet() {
		// Ends the street by moving the bet into the table pot and this seat's HistoryEntry; a
		// stack left at 0 marks the seat all-in.
		table.betState.potTotal += chips.pot;
		chips.bets -= chips.pot;
		((HistoryEntry) table.seatInfos.get(seatIndex)).startTime += chips.pot;
		chips.pot = 0;
		if (chips.bets == 0) {
			lastAction = ActionType.ALLIN;
		}
	}

	public void stopTimers() {
		if (seatView != null) {
			seatView.reset();
		}
		if (timer != null) {
			timer.stop();
		}
	}

	public void initChips() {

		// Random starting stack between minBuyIn and maxBuyIn*100.
		chips.chips = RandomUtil.nextLongInRange(GameConfig.minBuyIn, GameConfig.maxBuyIn * 100);

	}

	/**
	 * 显示赏金动画
	 */
	public Constants onUpdate_reward(float dt) {
		// Every 2 s, a non-dealer seat that is playing has a 1-in-50 draw to submit a bet for
		// seatId.
		if (seatState == SeatState.PLAYING && seatIndex != table.dealerSeat && RandomUtil.nextIntInRange(1, 50) == 1) {
			table.scene.tableLayer.submitBet(seatId);
		}
		return null;
	}

	public void showHoleCards() {
		// The dealer seat's hole cards are not shown.
		if (seatIndex != table.dealerSeat) {
			seatView.setHoleCards((Card) holeCards.get(0), (Card) holeCards.get(1));
		}
	}

	public void cancelTimers() {
		if (rewardTimer != null) {
			// Both selectors are set only by bindView, so seatView is non-null here whenever
			// either exists.
			seatView.unschedule(rewardTimer);
		}

		if (turnTimer != null) {
			seatView.unschedule(turnTimer);
		}
	}

	public void betTenth() {
		// Takes a tenth of minBlind, using integer division (minBlind 25 gives 2), straight from
		// the stack into the table pot. If the stack is no larger than that, the whole stack goes
		// in and the seat is all-in.
		long tenth = GameConfig.minBlind / 10;

		if (tenth >= chips.bets) {
			lastAction = ActionType.ALLIN;
			((HistoryEntry) table.seatInfos.get(seatIndex)).startTime += chips.bets;
			table.betState.potTotal += chips.bets;
			chips.bets = 0;
		} else {
			chips.bets -= tenth;
			((HistoryEntry) table.seatInfos.get(seatIndex)).startTime += tenth;
			table.betState.potTotal += tenth;
		}

		showChips(chips.bets);
	}

}
