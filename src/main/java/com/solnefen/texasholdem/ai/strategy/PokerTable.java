/*
 * Runs one Texas hold'em table: it seats the user and AI opponents, then drives each hand through
 * two switches. updateGameState covers START, PLAYING and OVER, and updatePlayState covers the
 * stages from button and blinds through each street to the end of the hand. Several stages end by
 * starting a TableTimers timer instead of calling the next stage directly, and those timers are
 * ticked every 0.05 s through onUpdate. State shared across calls is the seat map keyed by seat
 * index, betState for the bet level and actionState for button, turn and fold/act counters. Hole
 * and board cards go back to the Deck singleton before each new hand and on destroy.
 */
package com.solnefen.texasholdem.ai.strategy;

import android.util.SparseArray;

import com.solnefen.texasholdem.assets.SoundManager;
import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.common.Logger;
import com.solnefen.texasholdem.cache.MissionManager;
import com.solnefen.texasholdem.cache.PlayerProfile;
import com.solnefen.texasholdem.cache.PotManager;
import com.solnefen.texasholdem.ai.seat.HandEvaluator;
import com.solnefen.texasholdem.ai.seat.SeatPlayer;
import com.solnefen.texasholdem.ai.seat.SeatState;
import com.solnefen.texasholdem.ai.seat.TablePlayer;
import com.solnefen.texasholdem.game.ActionType;
import com.solnefen.texasholdem.game.GameState;
import com.solnefen.texasholdem.game.GameType;
import com.solnefen.texasholdem.game.HandStage;
import com.solnefen.texasholdem.game.HistoryEntry;
import com.solnefen.texasholdem.game.config.GameConfig;
import com.solnefen.texasholdem.game.eval.Card;
import com.solnefen.texasholdem.game.eval.Deck;
import com.solnefen.texasholdem.game.eval.HandRank;
import com.solnefen.texasholdem.popup.PokerCardView;
import com.solnefen.texasholdem.scene.GameScene;
import com.solnefen.texasholdem.scene.SceneManager;
import com.solnefen.texasholdem.util.CardValueComparator;
import com.solnefen.texasholdem.util.RandomUtil;
import com.solnefen.texasholdem.util.SeatRankComparator;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.Collections;

public class PokerTable {

	public final String TAG = PokerTable.class.getName();
	public GameState gameState;
	public HandStage playState;
	/**
	 * Extra delay, in seconds, added to the end-of-hand timers; showPubPot sets it to 0.4 s per
	 * displayed pot beyond the first.
	 */
	private float layoutOffset;
	final float delayFactor = 0.5f;

	/**
	 * Index of the user's seat in seats: getUserSeat reads it and initSeats places the TablePlayer
	 * there.
	 */
	public int dealerSeat;
	
	public DealerPot betState;
	public ActionState actionState;
	public TableTimers animations;

	public GameScene scene;
	public SparseArray<SeatPlayer> seats;
	/**
	 * One HistoryEntry per seat index, rebuilt at START and passed to PotManager.buildPots in
	 * showPubPot.
	 */
	public SparseArray<HistoryEntry> seatInfos;
	public ArrayList communityCards;

	/**
	 * buttonIndex starts at -1 so the first Markers stage picks a random button instead of
	 * advancing an old one.
	 */
	public PokerTable(GameScene gameScene) {
		scene = gameScene;
		communityCards = new ArrayList(5);
		betState = new DealerPot();
		actionState = new ActionState();
		animations = new TableTimers(this, this);
		actionState.buttonIndex = -1;
		initSeats();

		// The method name string must match onUpdate(float) exactly, or the scheduled tick finds
		// nothing to call and no timer ever advances.
		TargetSelector targetSelector = new TargetSelector(this, "onUpdate(float)", new Object[] { 0.05F });
		scene.schedule(targetSelector, 0.05F);
	}

	/**
	 * Ends a betting round in one of two ways. If everyone but one player has folded, the hand
	 * jumps to Interruption. If at least playerCount - 1 seats have acted and curRaiseChip is 0,
	 * the hand goes to nextLogicalState. In this class curRaiseChip is zeroed only by showPubPot
	 * when asked to, so a round cannot close while a raise level is still set. Returns true when
	 * the stage was changed, so the caller must not prompt a player.
	 */
	private boolean advanceIfDone(HandStage nextLogicalState) {
	    if (actionState.foldedCount == actionState.playerCount - 1) {
	        updatePlayState(HandStage.Interruption);
	        return true;
	    }
	    if (actionState.actedCount >= actionState.playerCount - 1 && betState.curRaiseChip == 0) {
	        animations.sortHoleTimer.start(0.1f);
	        updatePlayState(nextLogicalState);
	        return true;
	    }
	    return false;
	}

	/**
	 * Called when a new street is dealt: it clears each playing seat's waitingForInput flag and
	 * message so the next round of action starts fresh.
	 */
	private void resetSeatBets() {
		int i = 0;

		while (i < GameConfig.defaultPlayers) {
			SeatPlayer seatPlayer = (SeatPlayer) seats.get(i);
			if (this.isSeatPlaying(seatPlayer)) {
				seatPlayer.waitingForInput = false;
				seatPlayer.refreshHand();
				seatPlayer.showMessage("");
			}

			++i;
		}

	}

	/**
	 * Reveals hole cards only for seats still in the hand that have acted; folded seats and seats
	 * whose lastAction is NONE stay hidden.
	 */
	void showAllPlayerHolePoker() {
		Logger.debug(TAG, "showAllPlayerHolePoker");

		int i = 0;
		while (i < seats.size()) {
			SeatPlayer seatPlayer = (SeatPlayer) seats.get(seats.keyAt(i));
			if (isSeatPlaying(seatPlayer) && seatPlayer.lastAction != ActionType.FOLD && seatPlayer.lastAction != ActionType.NONE) {
				seatPlayer.showHoleCards();
			}
			
			i++;
		}
	}

	/**
	 * Needs at least one contender left. With an empty list, cards.get(0) throws.
	 */
	final void settleShowdown() {
		int i;
		int sameRank;
		ArrayList cards = new ArrayList();

		// Contenders are playing seats that neither folded nor ended with lastAction NONE.
		for (i = 0; i < seats.size(); ++i) {
            SeatPlayer player = (SeatPlayer) seats.get(seats.keyAt(i));
            if (this.isSeatPlaying(player) && player.lastAction != ActionType.FOLD && player.lastAction != ActionType.NONE) {
				cards.add(player);
			}
		}

		// After this sort, the code treats index 0 as the best hand and counts ties from the
		// front.
		Collections.sort(cards, seatComparator);
		i = 0;
		sameRank = 1;

		// 计算出最大牌面值的玩家
		for (i = 0; i < cards.size() - 1; i++) {
			HandEvaluator handRanker = ((SeatPlayer) cards.get(i)).handRanker;
			HandEvaluator nextHandRanker = ((SeatPlayer) cards.get(i + 1)).handRanker;
			
			if (handRanker.rank == nextHandRanker.rank) {
				handRanker.computeScore();
				nextHandRanker.computeScore();
				
				if (handRanker.score != nextHandRanker.score) {
					break;
				}

				sameRank++;
				
			} else {
				break;
			}
		}

		// Every tied winner is labelled with the top hand's rank, which is the same for all of
		// them by the loop above.
		HandRank rank = ((SeatPlayer) cards.get(0)).handRanker.rank;
		for (i = 0; i < sameRank; i++) {
            SeatPlayer player = (SeatPlayer) cards.get(i);
			player.showStatus(rank.getLabel(), true);
			// 显示最大牌面的牌
			for (int j = 0; j < player.holeCards.size(); j++) {
                Card card = (Card) player.holeCards.get(j);
				if (!player.handRanker.cards.contains(card)) {
					int sortKey = card.getSortKey();
                    PokerCardView pokerView = (PokerCardView) scene.chipMap.get(sortKey);
					pokerView.showCover();
				}
			}
            // 显示公共的牌
			for (int j = 0; j < this.communityCards.size(); j++) {
                Card card = (Card) this.communityCards.get(j);
				if (!player.handRanker.cards.contains(card)) {
					int sortKey = card.getSortKey();
                    PokerCardView pokerView = (PokerCardView) scene.chipMap.get(sortKey);
					pokerView.showCover();
				}
			}
		}

		// Hands from full house up get a 2.5 s badge, with badge 0 to 3 by rank. Any lower hand
		// shows badge 4 and gets 2.5 s only when the user's seat is the top hand; otherwise the
		// pause is 1 s.
		float duration = 1f;
		switch (rank) {
		case RoyalFlush:
			duration = 2.5f;
			this.scene.showActionBadge(0);
			break;
		case StraightFlush:
			duration = 2.5f;
			this.scene.showActionBadge(1);
			break;
		case FourKind:
			duration = 2.5f;
			this.scene.showActionBadge(2);
			break;
		case FullHouse:
			duration = 2.5f;
			this.scene.showActionBadge(3);
			break;
		default:
			if (((SeatPlayer) cards.get(0)).seatIndex == dealerSeat) {
				duration = 2.5f;
				this.scene.showActionBadge(4);
			}
		}
		// A win by the user counts, whatever the hand; the hand is counted as played at OVER.
		if (((SeatPlayer) cards.get(0)).seatIndex == dealerSeat && GameConfig.currentGameType == GameType.CG) {
			if (MissionManager.getInstance().advanceWinMissions()) {
				this.scene.tableLayer.setBoxOpen(true);
			}
			PlayerProfile.getInstance().addRoundStats(0, 0, 0, 1);
		}

		// The three end-of-hand timers are staggered after the badge pause. For example, a full
		// house with two pots (layoutOffset 0.4) gives flop at 2.5 s, hole at 3.7 s and over at
		// 4.7 s.
		animations.flopTimer.start(duration);
		animations.holeTimer.start(0.8f + duration + layoutOffset);
		animations.overTimer.start(1.8f + duration + layoutOffset);
	}

	final void settleBets() {
		PotManager.getInstance().settleBets(seats, this);
	}

	/**
	 * If fewer than defaultPlayers seats are configured, the user takes the next free index and
	 * one extra seat is added. For example, with initialPlayers 3 the user sits at index 3 and
	 * indices 0 to 3 are filled. Otherwise the user gets a random index among the configured
	 * seats.
	 */
	protected void initSeats() {
		int i;
		seats = new SparseArray();

		int i2 = GameConfig.initialPlayers;
		if (GameConfig.initialPlayers < GameConfig.defaultPlayers) {
			this.dealerSeat = GameConfig.initialPlayers;
			i2++;
		} else {
			this.dealerSeat = RandomUtil.nextIntInRange(0, GameConfig.initialPlayers - 1);
		}

		for (i = 0; i < i2; i++) {
			if (i == dealerSeat) {
				seats.put(dealerSeat, new TablePlayer(this));
			} else {
				seats.put(i, this.createSeatPlayer());
			}
		}

		for (i = 0; i < GameConfig.defaultPlayers; i++) {
            SeatPlayer seatPlayer = (SeatPlayer) seats.get(i);
			if (seatPlayer != null) {
				seatPlayer.seatState = SeatState.SIT;
				// Rotates view positions so the user's own seat always maps to view seat 0. For
				// example, with maxPlayers 6 and the user at index 3, index 4 maps to (6 - 3 + 4)
				// % 6 = 1.
				seatPlayer.seatId = (GameConfig.maxPlayers - dealerSeat + i) % GameConfig.maxPlayers;
				seatPlayer.bindView(scene.seats[seatPlayer.seatId], i);
				seatPlayer.initChips();
				seatPlayer.reserveChips(GameConfig.maxBuyIn);
			}
		}

		seatInfos = new SparseArray();
		// Later calls to initSeats therefore take the full-table branch with a random user index.
		GameConfig.initialPlayers = GameConfig.defaultPlayers;
	}

	/**
	 * Waits cardRank * 0.8 s before running the callback. For example, cardRank 2 fires after 1.6
	 * s.
	 */
	public void dealCardsDelayed(final int cardRank, final int[] cardSuits) {
		DelayTime pause = DelayTime.make(cardRank * 0.8F);
		pause.autoRelease();
		pause.setCallback(new PotCollectCallback(this, cardSuits, cardRank));
		this.scene.runAction(pause);
	}
	
	/**
	 * Acts only on a true raise; a bet equal to or below the current level changes nothing.
	 * Clearing waitingForInput on every other playing seat makes them act again, and the user's
	 * queued pre-action is reset.
	 */
	public void setCurrentBet(long bet) {
		if (bet > betState.curRaiseChip) {
			betState.lastRaiser = actionState.curActionIndex;
			betState.curRaiseChip = bet;
			int i = 0;

			while (i < GameConfig.defaultPlayers) {
				if (i != actionState.curActionIndex) {
                    SeatPlayer seatPlayer = (SeatPlayer) seats.get(i);
					if (this.isSeatPlaying(seatPlayer)) {
						seatPlayer.waitingForInput = false;
						if (i == dealerSeat) {
                            TablePlayer userSeat = (TablePlayer) seatPlayer;
							userSeat.resetPreAction();
						}
					}
				}

				++i;
			}

			// The call amount is shown to the user only when someone else raised.
			if (actionState.curActionIndex != dealerSeat) {
				scene.tableLayer.betPanel.showCallAmount(betState.curRaiseChip);
			}
		}
	}

	public void updateGameState(GameState nextGameState) {
		int i;
		
		Logger.info(TAG, "updateGameState " + nextGameState.toString());
		this.gameState = nextGameState;
		switch (gameState) {
		// Cards are pulled back from seats and board before the deck is reset and shuffled. Seats
		// in SIT (newly added or replaced AIs) become PLAYING here, so they join at the next hand.
		case START:
			scene.hud.setVisible(false);
			animations.resetTimers(false);
			this.collectChips();
			
			// 初始化牌组
			Deck.getInstance().resetDeck();
			Deck.getInstance().shuffle();
			scene.resetRound();
			seatInfos.clear();
			
			int playerCount = 0;
			for (i = 0; i < GameConfig.defaultPlayers; i++) {
				SeatPlayer seatPlayer = (SeatPlayer) seats.get(i);
				if (seatPlayer != null && (seatPlayer.seatState == SeatState.SIT || seatPlayer.seatState == SeatState.PLAYING)) {
                    seatPlayer.seatState = SeatState.PLAYING;
					seatPlayer.seatView.setHighlight(false);
					playerCount++;
				}

                HistoryEntry entry = new HistoryEntry();
				entry.index = i;
				seatInfos.put(i, entry);
			}
			
			// Restarts the random 3 to 15 s revealTimer every hand.
			this.animations.revealTimer.start(RandomUtil.nextIntInRange(3, 15));
			
			// In CG games with fewer than three seated players, no hand is dealt; the HUD shows
			// and startTimer waits 3 s instead.
			if (playerCount < 3 && GameConfig.currentGameType == GameType.CG) {
				scene.hud.setVisible(true);
				animations.startTimer.start(3.0f);
			} else {
				betState.reset(true);
				actionState.curActionIndex = -1;
				actionState.foldedCount = 0;
				actionState.actedCount = 0;
				actionState.roundCount++;
				actionState.playerCount = playerCount;
				this.playState = HandStage.Markers;
				// playState is set to Markers first because the PLAYING case only replays
				// playState.
				this.updateGameState(GameState.PLAYING);
			}
			break;
		case PLAYING:
			this.updatePlayState(playState);
			break;
		// The user's result is counted only if their seat was playing. A fold still records the
		// hand, but without the third stat.
		case OVER:
			animations.resetTimers(false);
			TablePlayer userSeat = this.getUserSeat();
			if (this.isSeatPlaying(userSeat)) {
				if (MissionManager.getInstance().advanceLoseMissions()) {
					this.scene.tableLayer.setBoxOpen(true);
				}
				if (userSeat.lastAction != ActionType.FOLD) {
					PlayerProfile.getInstance().addRoundStats(1, 0, 1, 0);
				} else {
					PlayerProfile.getInstance().addRoundStats(1, 0, 0, 0);
				}
			}
			// With no user seat the scene is popped. If the user's seat has LEFT, the seats are
			// not reset and no new hand starts.
			if (userSeat != null) {
				userSeat.resetForNewHand();
				if (userSeat.seatState != SeatState.LEFT) {
					for (i = 0; i < GameConfig.defaultPlayers; i++) {

						Logger.info(TAG, "over " + i);
                        SeatPlayer seatPlayer = (SeatPlayer) seats.get(i);
						if (seatPlayer != null && seatPlayer.seatState != SeatState.LEFT) {
							((SeatPlayer) seats.get(i)).resetForNewHand();
						}
					}

					this.scene.resetRound();
					this.updateGameState(GameState.START);
				}
			} else {
				SceneManager.getInstance().popScene();
			}
			break;
		}
	}

	/**
	 * Stages call each other directly (Markers, Blind and HolePoker; each street deal and its
	 * Action stage), so one call can run several stages before it returns or starts a timer.
	 */
	public void updatePlayState(HandStage nextState) {
		int i;

		Logger.info(TAG, "updatePlayState " + nextState.toString());
		this.playState = nextState;
		
		switch (playState) {
		case Markers:
			// The first hand starts from a random index and walks forward to a playing seat; later
			// hands advance the button to the next playing seat after the old one. Both loops need
			// at least one playing seat, or they never end.
			if (this.actionState.buttonIndex == -1) {
				this.actionState.buttonIndex = RandomUtil.nextIntInRange(0, seats.size() - 1);

				while (!this.isSeatPlaying((SeatPlayer) seats.get(this.actionState.buttonIndex))) {
					this.actionState.buttonIndex++;
					this.actionState.buttonIndex = this.actionState.buttonIndex % GameConfig.defaultPlayers;
				}
				
				this.actionState.buttonSeatId = ((SeatPlayer) seats.get(this.actionState.buttonIndex)).seatId;
				this.scene.tableLayer.moveMaker(GameConfig.seatXWide[this.actionState.buttonSeatId], GameConfig.seatYWide[this.actionState.buttonSeatId], GameConfig.seatXWide[this.actionState.buttonSeatId], GameConfig.seatYWide[this.actionState.buttonSeatId]);
			} else {
				do {
					this.actionState.buttonIndex++;
					this.actionState.buttonIndex = this.actionState.buttonIndex % GameConfig.defaultPlayers;
				} while (!this.isSeatPlaying((SeatPlayer) seats.get(this.actionState.buttonIndex)));
				
				int i5 = ((SeatPlayer) seats.get(this.actionState.buttonIndex)).seatId;
				// The marker animates from the old button's view position to the new one before
				// buttonSeatId is updated.
				this.scene.tableLayer.moveMaker(GameConfig.seatXWide[this.actionState.buttonSeatId], GameConfig.seatYWide[this.actionState.buttonSeatId], GameConfig.seatXWide[i5], GameConfig.seatYWide[i5]);
				this.actionState.buttonSeatId = i5;
			}
			
			PotManager.getInstance().setDealerSeat(this.actionState.buttonIndex);
			for (i = 0; i < GameConfig.defaultPlayers; i++) {
                SeatPlayer seatPlayer = (SeatPlayer) seats.get(i);
				if (this.isSeatPlaying(seatPlayer)) {
					seatPlayer.showStatus(seatPlayer.playerName, false);
				}
			}

			this.updatePlayState(HandStage.Blind);
			break;
		
		case Blind:
			i = 0;

			while (i < GameConfig.defaultPlayers) {
                SeatPlayer seatPlayer = (SeatPlayer) seats.get(i);
				if (this.isSeatPlaying(seatPlayer)) {
					seatPlayer.showMessage("");
				}

				++i;
			}

			// Post the small and big blinds after the button, then find the first player to act
			i = this.actionState.buttonIndex + 1;

			while (true) {
				i %= GameConfig.defaultPlayers;
				if (this.isSeatPlaying((SeatPlayer) seats.get(i))) {
					((SeatPlayer) seats.get(i)).bet(this.betState.minBet / 2);
					int i16 = i + 1;

					while (true) {
						i16 %= GameConfig.defaultPlayers;
						if (this.isSeatPlaying((SeatPlayer) seats.get(i16))) {
							((SeatPlayer) seats.get(i16)).bet(this.betState.minBet);
							((SeatPlayer) seats.get(i16)).checkAllowed = true;
							this.betState.curRaiseChip = this.betState.minBet;

							Logger.info(TAG, "updatePlayState mCurRaiseChip " + this.betState.curRaiseChip);
							this.actionState.curActionIndex = i16 + 1;

							while (true) {
								this.actionState.curActionIndex %= GameConfig.defaultPlayers;
								if (this.isSeatPlaying((SeatPlayer) seats.get(this.actionState.curActionIndex))) {
									this.updatePlayState(HandStage.HolePoker);
									return;
								}

								++this.actionState.curActionIndex;
							}
						}

						++i16;
					}
				}

				++i;
			}

		case HolePoker:
			// Deals one card per playing seat per pass, for two passes, as at a real table. count
			// is the running deal order across both passes and is passed with the pass number.
			int count = 0;
			for (int i2 = 0; i2 < 2; i2++) {
				for (int j = 0; j < GameConfig.defaultPlayers; j++) {
                    SeatPlayer seatPlayer = (SeatPlayer) seats.get(j);
					if (this.isSeatPlaying(seatPlayer)) {
						seatPlayer.holeCards.add(Deck.getInstance().draw());
						seatPlayer.updateBet(i2, count);
						count++;
					}
				}
			}

			SoundManager.playEffect("sound/fapai.ogg");
			animations.dealHoleTimer.start(1f);
			break;
		case Action_Hole:
			boolean actionFinished = this.advanceIfDone(HandStage.Hole_Calcul);
			if (!actionFinished) {
				SeatPlayer currentSeatPlayer = (SeatPlayer) seats.get(this.actionState.curActionIndex);
				// Once the level is above the big blind, a seat whose flag is still set is skipped
				// by retrying in 0.2 s. At the blind level, only a flagged seat without
				// checkAllowed is stepped back a seat before the retry.
				if (this.betState.curRaiseChip != this.betState.minBet) {
					if (currentSeatPlayer.waitingForInput) {
						this.animations.nextTurnTimer.start(0.2f);
						return;
					}
				} else if (currentSeatPlayer.waitingForInput) {
					if (!currentSeatPlayer.checkAllowed) {
						this.moveToPrePlayer();
						this.animations.nextTurnTimer.start(0.2f);
						return;
					}
				}

				// The user's bet panel is updated before the seat takes its turn.
				this.updateUserButtons();
				((SeatPlayer) this.seats.get(this.actionState.curActionIndex)).takeTurn();
			}
			break;
		case Hole_Calcul:
			this.calculatePot();
			this.animations.stageTimer.start(1f);
			break;
		case FlopPoker:
			for (i = 0; i < 3; i++) {
				Card card = (Card) Deck.getInstance().draw();
				this.communityCards.add(card);
				this.scene.addChip(card.getRank(), card.getSuit());
			}

			// The user counts as seeing the flop only if their seat is still playing and has not
			// folded.
			if (this.isSeatPlaying(this.getUserSeat())) {
				TablePlayer userSeat = this.getUserSeat();
				if (userSeat.lastAction != ActionType.FOLD) {
					PlayerProfile.getInstance().addRoundStats(0, 1, 0, 0);
				}
			}

			SoundManager.playEffect("sound/fapai1.ogg");
			this.resetSeatBets();
			this.updatePlayState(HandStage.Action_Flop);
			break;
		case Action_Flop:
			actionFinished = this.advanceIfDone(HandStage.Flop_Calcul);
			if (!actionFinished) {
				Logger.info(TAG, "Action_Flop  " + seats.get(this.actionState.curActionIndex));
				// A flagged current seat steps back to the previous playing seat and retries in
				// 0.2 s. The timer is stopped first so the retry delay starts from now.
				if (((SeatPlayer) this.seats.get(this.actionState.curActionIndex)).waitingForInput) {
					this.moveToPrePlayer();
					this.animations.nextTurnTimer.stop();
					this.animations.nextTurnTimer.start(0.2f);
				} else {
					this.updateUserButtons();
					((SeatPlayer) this.seats.get(this.actionState.curActionIndex)).takeTurn();
				}
			}
			break;
		case Flop_Calcul:
			this.calculatePot();
			this.animations.stageTimer.start(1f);
			break;
		case TurnPoker:
			Card card = (Card) Deck.getInstance().draw();
			communityCards.add(card);
			scene.addChip(card.getRank(), card.getSuit());
			SoundManager.playEffect("sound/fapai2.ogg");
			resetSeatBets();
			updatePlayState(HandStage.Action_Turn);
			break;
		case Action_Turn:
			actionFinished = this.advanceIfDone(HandStage.Turn_Calcul);
			if (!actionFinished) {
				if (((SeatPlayer) this.seats.get(this.actionState.curActionIndex)).waitingForInput) {
					this.moveToPrePlayer();
					this.animations.nextTurnTimer.start(0.2f);
				} else {
					this.updateUserButtons();
					((SeatPlayer) this.seats.get(this.actionState.curActionIndex)).takeTurn();
				}
			}
			break;
		case Turn_Calcul:
			this.calculatePot();
			this.animations.stageTimer.start(1f);
			break;
		case RiverPoker:
			Card card2 = (Card) Deck.getInstance().draw();
			communityCards.add(card2);
			scene.addChip(card2.getRank(), card2.getSuit());
			SoundManager.playEffect("sound/fapai2.ogg");
			resetSeatBets();
			updatePlayState(HandStage.Action_River);
			break;
		case Action_River:
			actionFinished = this.advanceIfDone(HandStage.End);
			if (!actionFinished) {
				Logger.info(TAG, "mCurActionIndex " + this.actionState.curActionIndex);
				// On the river a flagged current seat ends the betting at once instead of
				// retrying.
				if (((SeatPlayer) this.seats.get(this.actionState.curActionIndex)).waitingForInput) {
					this.updatePlayState(HandStage.End);
				} else {
					this.updateUserButtons();
					((SeatPlayer) this.seats.get(this.actionState.curActionIndex)).takeTurn();
				}
			}
			break;
		case End:
			this.calculatePot();
			// If only one seat is still playing there is no showdown, only the end timers.
			// Otherwise sortHoleTimer and betTimer run instead.
			if (this.isOnlyOneSeatLeft()) {
				this.animations.flopTimer.start(1.7f);
				this.animations.holeTimer.start(2.8f + layoutOffset);
				this.animations.overTimer.start(3.8f + layoutOffset);
			} else {
				this.animations.sortHoleTimer.start(0.6f);
				this.animations.betTimer.start(1f);
			}
			break;
		case Interruption:
			// Fixed timings, without layoutOffset, for a hand won by everyone else folding.
			this.calculatePot();
			this.animations.flopTimer.start(1.7f);
			this.animations.holeTimer.start(3.5f);
			this.animations.overTimer.start(4.5f);
			break;
		}
	}

	public boolean isSeatPlaying(SeatPlayer seatPlayer) {
		if (seatPlayer != null && seatPlayer.seatState == SeatState.PLAYING) {
			return true;
		}
		return false;
	}
	
    SeatRankComparator seatComparator = new SeatRankComparator();
	CardValueComparator chipHelper = new CardValueComparator();

	protected SeatPlayer createSeatPlayer() {
		// Picks one of seven AI types from a random value between 101 and 107; any other value
		// falls back to HoldemStrategy2.
		int facingPlayer = RandomUtil.nextIntInRange(101, 107);
		PokerAiPlayer seatPlayer;
		switch (facingPlayer) {
			case 101:
				seatPlayer = new BluffingStrategy(this);
				break;
			case 102:
				seatPlayer = new HandRankStrategy(this);
				break;
			case 103:
				seatPlayer = new ProbabilisticAiPlayer(this);
				break;
			case 104:
				seatPlayer = new HoldemStrategy2(this);
				break;
			case 105:
				seatPlayer = new PokerBot(this);
				break;
			case 106:
				seatPlayer = new HoldemStrategy(this);
				break;
			case 107:
				seatPlayer = new TexasStrategy(this);
				break;
			default:
				seatPlayer = new HoldemStrategy2(this);
				break;
		}
		return seatPlayer;
	}

	public TablePlayer getUserSeat() {
		return (TablePlayer) seats.get(dealerSeat);
	}

	/**
	 * Counts PLAYING seats, so folded seats still count as long as their state is PLAYING.
	 */
	public boolean isOnlyOneSeatLeft() {
		boolean one = false;
		int count = 0;

		int i = 0;
		while (i < GameConfig.defaultPlayers) {
			if (this.isSeatPlaying((SeatPlayer) this.seats.get(i))) {
				count++;
			}

			i++;
		}

		if (count == 1) {
			one = true;
		}

		return one;
	}

	/**
	 * Steps forward with wraparound to the next playing seat. With no playing seat this loops
	 * forever.
	 */
	public void moveToNextPlayer() {
		actionState.curActionIndex++;
		actionState.curActionIndex %= GameConfig.defaultPlayers;

		while (!this.isSeatPlaying((SeatPlayer) this.seats.get(actionState.curActionIndex))) {
			actionState.curActionIndex++;
			actionState.curActionIndex %= GameConfig.defaultPlayers;
		}
	}

	protected void moveToPrePlayer() {
		Logger.info(TAG, "prePlayer");

		// defaultPlayers is added before the decrement so the modulo never sees a negative value.
		// For example, index 0 with 5 seats gives (0 + 5 - 1) % 5 = 4.
		actionState.curActionIndex += GameConfig.defaultPlayers;
		actionState.curActionIndex--;
		actionState.curActionIndex %= GameConfig.defaultPlayers;

		while (true) {
			Logger.info(TAG, "prePlayer while " + actionState.curActionIndex);
			if (this.isSeatPlaying((SeatPlayer) this.seats.get(actionState.curActionIndex))) {
				actionState.curActionIndex = actionState.curActionIndex % GameConfig.defaultPlayers;
				return;
			}

			--actionState.curActionIndex;
			if (actionState.curActionIndex < 0) {
				actionState.curActionIndex += GameConfig.defaultPlayers;
			}

			actionState.curActionIndex = actionState.curActionIndex % GameConfig.defaultPlayers;
		}
	}

	/**
	 * Seats that have LEFT lose their timers and give their hole cards back to the deck; they stay
	 * in seats until replaceLeftSeats.
	 */
	public void collectLeftChips() {
		for (int i = 0; i < GameConfig.defaultPlayers; i++) {
            SeatPlayer seatPlayer = (SeatPlayer) seats.get(i);
			if (seatPlayer!= null && seatPlayer.seatState == SeatState.LEFT) {
				seatPlayer.cancelTimers();
				Deck.getInstance().cards.addAll(seatPlayer.holeCards);
				seatPlayer.holeCards.clear();
				// Each departure restarts showdownTimer with a random delay of 1.2 to 6 s.
				animations.showdownTimer.start(RandomUtil.nextFloatInRange(1.2f, 6f));
			}
		}
	}

	/**
	 * Each LEFT seat is swapped for a new AI at the same index, with the same view rotation as
	 * initSeats. It is left in SIT, so it joins at the next START.
	 */
	public void replaceLeftSeats() {
		for (int i = 0; i < GameConfig.defaultPlayers; i++) {
            SeatPlayer seatPlayer = (SeatPlayer) seats.get(i);
			if (seatPlayer != null && seatPlayer.seatState == SeatState.LEFT) {
				Logger.info(TAG, "remedyAI " + i);
				seats.remove(i);
                SeatPlayer seat = this.createSeatPlayer();
				seats.put(i, seat);
				seat.seatId = (GameConfig.maxPlayers - dealerSeat + i) % GameConfig.maxPlayers;
				seat.bindView(scene.seats[seat.seatId], i);
				seat.seatView.setHighlight(true);
				seat.initChips();
				seat.reserveChips(GameConfig.maxBuyIn);
				seat.seatState = SeatState.SIT;
			}
		}

	}

	/**
	 * Adds at most one AI, only when the draw from 1 to 3 comes out 1 and a seat index is free. It
	 * takes the lowest empty index. revealTimer is restarted either way.
	 */
	public void maybeAddAI() {
		int i = RandomUtil.nextIntInRange(1, 3);
		if (i == 1 && this.seats.size() < GameConfig.defaultPlayers) {
			for (i = 0; i < GameConfig.defaultPlayers; i++) {

                SeatPlayer seatPlayer = (SeatPlayer) seats.get(i);
				if (seatPlayer == null) {
					Logger.info(TAG, "makeNewAI " + i);
					seatPlayer = createSeatPlayer();
					seats.put(i, seatPlayer);
					seatPlayer.seatId = (GameConfig.maxPlayers - dealerSeat + i) % GameConfig.maxPlayers;
					seatPlayer.bindView(scene.seats[seatPlayer.seatId], i);
					seatPlayer.seatView.setHighlight(true);
					seatPlayer.initChips();
					seatPlayer.reserveChips(GameConfig.maxBuyIn);
					seatPlayer.seatState = SeatState.SIT;
					break;
				}
			}
		}

		this.animations.revealTimer.stop();
		this.animations.revealTimer.start(RandomUtil.nextIntInRange(3, 15));
	}

	public void calculatePot() {
		Logger.info(TAG, "calculPot");
		// The chip sound plays only if a bet level is set this round.
		if (betState.curRaiseChip != 0) {
			SoundManager.playEffect("sound/hechip.ogg");
		}
		
		for (int i = 0; i < GameConfig.defaultPlayers; i++) {
            SeatPlayer seatPlayer = (SeatPlayer) seats.get(i);
			if (seatPlayer != null && seatPlayer.seatState == SeatState.PLAYING) {
				// Each playing seat's street bet is collected before the pot layer gathers them,
				// and non-folded names are restored.
				seatPlayer.collectBet();
				seatPlayer.showMessage("");
				if (seatPlayer.lastAction != ActionType.FOLD) {
					seatPlayer.seatView.setPlayerName(seatPlayer.playerName, false);
				}
			}
		}

		scene.potLayer.collectBetsToPot();
		scene.resetTable();

		animations.potTimer.start(0.8f);
	}

	/**
	 * Despite the name, this returns hole and board cards to the deck and empties them so the next
	 * reset starts from a full card set.
	 */
	public void collectChips() {
		for (int i = 0; i < GameConfig.defaultPlayers; i++) {
            SeatPlayer seatPlayer = (SeatPlayer) seats.get(i);
			if (seatPlayer!= null && seatPlayer.holeCards.size() > 0) {
				Deck.getInstance().cards.addAll(seatPlayer.holeCards);
				seatPlayer.holeCards.clear();
			}
		}

		if (this.communityCards != null && this.communityCards.size() > 0) {
			Deck.getInstance().cards.addAll(this.communityCards);
			this.communityCards.clear();
		}
	}

	public void onDestroy() {
		Logger.info(TAG, "onDestory");
		animations.resetTimers(true);
		// The add-AI timer too: the engine ticks the leaving scene once more, with no seats left.
		animations.revealTimer.stop();
		
		// getUserSeat must return a seat here, since onRoundEnd is called without a null check.
		TablePlayer userSeat = getUserSeat();
		userSeat.onRoundEnd();
		
		for (int i = 0; i < GameConfig.defaultPlayers; i++) {
			if (seats.get(i) != null) {
				((SeatPlayer) seats.get(i)).stopTimers();
			}
		}

		collectChips();
		seats.clear();
	}

	/**
	 * Hides the panel when the user cannot act (absent, not playing, all-in or folded), refreshes
	 * it on the user's own turn, and otherwise shows it for pre-actions.
	 */
	public void updateUserButtons() {
		Logger.info(TAG, "updateUserUI");
		TablePlayer userSeat = this.getUserSeat();
		if (userSeat == null || userSeat.seatState != SeatState.PLAYING || userSeat.lastAction == ActionType.ALLIN || userSeat.lastAction == ActionType.FOLD) {
			this.scene.tableLayer.betPanel.hidePanel();
		} else {
			if (actionState.curActionIndex == dealerSeat) {
				this.scene.tableLayer.betPanel.refreshPanel();
			} else {
				this.scene.tableLayer.betPanel.showPanel();
			}
		}
	}

	/**
	 * Called every 0.05 s by the scene schedule set up in the constructor; the return value is not
	 * used here, so it is always null.
	 */
	public Constants onUpdate(float paramFloat) {
		animations.updateTimers(paramFloat);
	    return null;
	}

	public Constants showPubPot(float delayTime, boolean clearCurrentRaiseBet) {
		ArrayList potBuilder = new ArrayList<SeatPlayer>();

		for (int i = 0; i < GameConfig.defaultPlayers; i++) {
            SeatPlayer playerSeat = (SeatPlayer) this.seats.get(i);
			if (playerSeat != null) {
				potBuilder.add(playerSeat);
			}
		}

		// Only non-zero pots are drawn, packed into consecutive slots. The slot count sets
		// layoutOffset; for example, three pots give (3 - 1) * 0.4 = 0.8 s, and no pots gives -0.4
		// s.
		long[] buildPots = PotManager.getInstance().buildPots(seatInfos, this);
		int size = buildPots.length;
		int itemSize = 0;
		for (int i = 0; i < size; i++) {
			if (buildPots[i] != 0) {
				scene.updateChipPot(itemSize, false, buildPots[i]);
				++itemSize;
			}
		}

		layoutOffset = (itemSize - 1) * 0.4f;
		// Clearing curRaiseChip here is what lets advanceIfDone close the next betting round.
		if (clearCurrentRaiseBet) {
			betState.curRaiseChip = 0;
		}
		
		Logger.info(TAG, "showPubPot mCurRaiseChip " + betState.curRaiseChip);
		return null;
	}
}
