/*
 * Runs a tournament table that seats the user among random bots with equal stacks, refills empty
 * seats with bots, and raises the blind on a timer. The constructor schedules upBlind every
 * blindIntervalTicks and onDestroy unschedules it. START collects chips, reshuffles the deck and
 * marks seated players as PLAYING. It then either waits for more players or resets the betting and
 * moves to PLAYING. OVER resets every seat that has not left and loops back to START whenever the
 * user seat's assignRank returns false.
 */
package com.solnefen.texasholdem.ai;

import android.util.SparseArray;

import com.solnefen.texasholdem.ai.seat.SeatPlayer;
import com.solnefen.texasholdem.ai.seat.SeatState;
import com.solnefen.texasholdem.ai.seat.TablePlayer;
import com.solnefen.texasholdem.ai.strategy.HoldemStrategy2;
import com.solnefen.texasholdem.ai.strategy.PokerAiPlayer;
import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.common.Logger;
import com.solnefen.texasholdem.game.GameState;
import com.solnefen.texasholdem.game.HandStage;
import com.solnefen.texasholdem.game.HistoryEntry;
import com.solnefen.texasholdem.game.config.GameConfig;
import com.solnefen.texasholdem.game.config.SngTable;
import com.solnefen.texasholdem.game.eval.Deck;
import com.solnefen.texasholdem.scene.GameScene;
import com.solnefen.texasholdem.util.RandomUtil;
import com.wiyun.engine.utils.TargetSelector;

public class TournamentTable extends com.solnefen.texasholdem.ai.strategy.PokerTable {
	/** interval between blind raises */
	final int blindIntervalTicks = 100;
	/** index of the current blind level */
	public int blindLevel = 0;
	/** scheduled selector that raises the blinds */
	public TargetSelector blindUpdater = new TargetSelector(this, "upBlind(float)", new Object[]{0f});

	public TournamentTable(GameScene gameScene) {
		super(gameScene);
		scene.schedule(blindUpdater, blindIntervalTicks);
	}

	@Override
	protected void initSeats() {
		seats = new SparseArray<SeatPlayer>();
		// too few players
		int initialPlayers;
		// With fewer than defaultPlayers configured, the user takes the index just past the bots.
		// For example, initialPlayers 3 puts bots at 0 to 2 and the user at 3, filling 4 seats.
		// Otherwise the user takes a random index among the configured seats.
		if (GameConfig.initialPlayers < (GameConfig.defaultPlayers)) {
			dealerSeat = GameConfig.initialPlayers; // the user's seat takes the next free index
			initialPlayers = GameConfig.initialPlayers + 1; // and we have the position occupied by user
		} else {
			initialPlayers = GameConfig.initialPlayers;
			dealerSeat = RandomUtil.nextIntInRange(0, GameConfig.initialPlayers - 1);
		}

		for (int i = 0; i < initialPlayers; i++) {
			if (i == dealerSeat) {
				seats.put(dealerSeat, new TablePlayer(this));
			} else {
				seats.put(i, createSeatPlayer());
			}
		}

		for (int i = 0; i < GameConfig.defaultPlayers; i++) {
			SeatPlayer p = seats.get(i);
			if (p != null) {
				p.seatState = SeatState.SIT;
				// seatId rotates the indexes so that the user's index maps to view seat 0. With
				// maxPlayers 9 and dealerSeat 3, index 3 gets (9-3+3)%9 = 0 and index 5 gets 2.
				p.seatId = (GameConfig.maxPlayers - dealerSeat + i) % GameConfig.maxPlayers;
				p.bindView(scene.seats[p.seatId], i);
				p.initChips();
				// reserveChips runs after initChips, so the bots shown here end with a stack of
				// GameConfig.tournamentStack.
				p.reserveChips(GameConfig.tournamentStack);
			}
		}

		seatInfos = new SparseArray<HistoryEntry>();
		// initialPlayers becomes the number of seats actually filled, which START compares against
		// defaultPlayers.
		GameConfig.initialPlayers = seats.size();
	}

	@Override
	public void updateGameState(GameState event) {
		switch (event) {
		case START: {
			scene.hud.setVisible(false);
			animations.resetTimers(false);
			collectChips();
			// reset and shuffle deck
			Deck.getInstance().resetDeck();
			Deck.getInstance().shuffle();
			scene.resetRound();

			seatInfos.clear();

			int playersLeft = 0;
			for (int i = 0; i < GameConfig.defaultPlayers; i++) {
				SeatPlayer p = seats.get(i);
				// Only SIT or PLAYING seats join the hand; seats in any other state keep that
				// state and are not counted.
				if (p != null && (p.seatState == SeatState.SIT || p.seatState == SeatState.PLAYING)) {
					p.seatState = SeatState.PLAYING;
					p.seatView.setHighlight(false);
					playersLeft++;
				}
				// Every index up to defaultPlayers gets a fresh HistoryEntry, empty seats
				// included.
				final HistoryEntry hi = new HistoryEntry();
				hi.index = i;
				seatInfos.put(i, hi);
			}

			animations.revealTimer.start(RandomUtil.nextFloatInRange(0.3f, 1));

			// The table waits only while seats are missing and it started short. Once
			// initialPlayers is set to defaultPlayers below, later hands go ahead even with fewer
			// players left.
			if (playersLeft < GameConfig.defaultPlayers && GameConfig.initialPlayers < GameConfig.defaultPlayers) {
				// not enough players to start
				scene.hud.setVisible(true);
				animations.startTimer.start(0.5f);
			} else {
				GameConfig.initialPlayers = GameConfig.defaultPlayers;
				betState.reset(true);
				// A blind raised by upBlind reaches betState here, when the next hand starts.
				betState.minBet = GameConfig.minBlind;

				scene.tableLayer.updateBlindLabel(betState.minBet, false);

				actionState.curActionIndex = -1;
				actionState.foldedCount = 0;
				actionState.actedCount = 0;
				actionState.roundCount ++;
				actionState.playerCount = playersLeft;

				playState = HandStage.Markers;
				updateGameState(GameState.PLAYING);
			}
			break;
		}
		case PLAYING:
			super.updateGameState(event);
			break;
		case OVER:
			animations.resetTimers(false);
			/** restart only while the user is still in the game */
			if (!getUserSeat().assignRank()) {
				for (int i = 0; i < GameConfig.defaultPlayers; i++) {
					SeatPlayer p = seats.get(i);
					if (p != null && p.seatState != SeatState.LEFT) {
						// The bots' resetForNewHand sets SIT, or OUT on an empty stack, and that
						// state decides whether the next START counts them.
						seats.get(i).resetForNewHand();
					}
				}
				scene.resetRound();
				updateGameState(GameState.START); //restart
			}
			break;
		}
	}

	/** Creates a random bot, weighted by the session's chip stack level. */
	@Override
	protected SeatPlayer createSeatPlayer() {
		PokerAiPlayer seatPlayer;
		//variety of bots/ai
		int strategy = RandomUtil.nextIntInRange(301, 305);

		// Higher chip-stack levels shift the roll toward 301–303, where AggressiveBot and
		// AnalysingBot appear more often; level 5 allows only those two. A buyInPrice matching
		// no level keeps the plain 301–305 roll.
		if ( SngTable.sngBuyIns[1] == GameConfig.buyInPrice ) {
			// Level 1: a roll of 304 or 305 is redrawn from 301 to 303 with a one-in-three chance.
			if ( strategy > 303 && RandomUtil.nextIntInRange(1, 3) == 1 )
				strategy = RandomUtil.nextIntInRange(301, 303);
		}
		else if ( SngTable.sngBuyIns[2] == GameConfig.buyInPrice ) {
			// Level 2: a roll of 303 to 305 is redrawn from 301 to 302 on a coin flip.
			if ( strategy >= 303 && RandomUtil.nextBoolean() ) strategy = RandomUtil.nextIntInRange(301, 302);
		}
		else if ( SngTable.sngBuyIns[3] == GameConfig.buyInPrice ) {
			strategy = RandomUtil.nextIntInRange(301, 303);
		}
		else if ( SngTable.sngBuyIns[4] == GameConfig.buyInPrice ) {
			// Level 4: a coin flip picks between 301–302 and 301–303, so PlainBot appears less
			// often than at level 3.
			if ( RandomUtil.nextBoolean() )
				strategy = RandomUtil.nextIntInRange(301, 302);
			else
				strategy = RandomUtil.nextIntInRange(301, 303);
		}
		else if ( SngTable.sngBuyIns[5] == GameConfig.buyInPrice ) {
			strategy = RandomUtil.nextIntInRange(301, 302);
		}
		switch (strategy) {
		case 305:
			seatPlayer = new SteadyBot(this);
			break;
		case 304:
			seatPlayer = new CautiousBot(this);
			break;
		case 303:
			seatPlayer = new PlainBot(this);
			break;
		case 302:
			seatPlayer = new AnalysingBot(this);
			break;
		case 301:
			seatPlayer = new AggressiveBot(this);
			break;
		default:
			seatPlayer = new HoldemStrategy2(this);
			break;
		}
		return seatPlayer;
	}

	@Override
	public void collectLeftChips() {
	}

	/** Fills a random number of empty seats with new bots. */
	@Override
	public void maybeAddAI() {
		if (seats.size() < GameConfig.defaultPlayers) {
			// newPlayers is drawn from 1 to the free-seat count, and the loop fills the lowest
			// empty indexes until that many are placed. For example, defaultPlayers 6 with 4
			// seated adds 1 or 2 bots.
			int newPlayers = RandomUtil.nextIntInRange(1, GameConfig.defaultPlayers - seats.size());
			int newIndex = 0;
			for (int i = 0; i < GameConfig.defaultPlayers; i++) {
				SeatPlayer p = seats.get(i);
				if (p == null) {
					Logger.log(TAG, "makeNewAI " + i);
					p = createSeatPlayer();
					seats.put(i, p);
					p.seatId = (GameConfig.maxPlayers - dealerSeat + i) % GameConfig.maxPlayers;
					p.bindView(scene.seats[p.seatId], i);
					// New seats are highlighted and marked SIT, so they are counted at the next
					// START, which clears the highlight.
					p.seatView.setHighlight(true);
					p.initChips();
					// reserveChips runs after initChips, as in initSeats, so the new bot's stack
					// ends at tournamentStack.
					p.reserveChips(GameConfig.tournamentStack);
					p.seatState = SeatState.SIT;

					newIndex ++;
					if (newIndex >= newPlayers) break;
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		scene.unschedule(blindUpdater);
	}


	/** called by timer to upgrade blinds
	 * @param dt */
	public Constants upBlind(float dt) {
		// blindLevel stops at the last entry of sngTimeLimits, so later calls change nothing. The
		// tip shows the small blind as half of minBlind, so 200 shows as 100/200.
		if (blindLevel < SngTable.sngTimeLimits.length - 1) {
			blindLevel++;
			GameConfig.minBlind = SngTable.sngTimeLimits[blindLevel];
			scene.showTip( "Upgrade blind to " + GameConfig.minBlind / 2 + "/" + GameConfig.minBlind);
		}
		return null;
	}

}
