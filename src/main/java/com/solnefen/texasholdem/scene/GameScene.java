/*
 * Runs the poker table screen. It stacks the felt, seven hidden seats, a bet slider, a chip layer
 * and a waiting HUD, then picks a game-flow object by GameConfig.currentGameType and schedules its
 * start. Community cards are kept both in deal order and by suit and rank until resetRound clears
 * them. Overlay panels use tags 10001 to 10003 and are closed by closeLayers. A per-frame timer
 * moves pending coins from PlayerProfile onto the user's seat.
 */
package com.solnefen.texasholdem.scene;

import android.util.SparseArray;
import android.view.KeyEvent;

import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.common.Logger;
import com.solnefen.texasholdem.game.GameState;
import com.solnefen.texasholdem.cache.PlayerProfile;
import com.solnefen.texasholdem.game.config.GameConfig;
import com.solnefen.texasholdem.game.eval.Suit;
import com.solnefen.texasholdem.ai.strategy.PokerTable;
import com.solnefen.texasholdem.bot.BotTable;
import com.solnefen.texasholdem.ai.mtt.MttDealer;
import com.solnefen.texasholdem.ai.TournamentTable;
import com.solnefen.texasholdem.ai.seat.SeatPlayer;
import com.solnefen.texasholdem.ai.seat.TablePlayer;
import com.solnefen.texasholdem.util.RandomUtil;
import com.solnefen.texasholdem.popup.BetSliderLayer;
import com.solnefen.texasholdem.popup.CardTypeAnimLayer;
import com.solnefen.texasholdem.popup.ChipLayer;
import com.solnefen.texasholdem.popup.ExitDialog;
import com.solnefen.texasholdem.popup.GameMenuLayer;
import com.solnefen.texasholdem.popup.GameOverDialog;
import com.solnefen.texasholdem.popup.GameOverLayer;
import com.solnefen.texasholdem.popup.MenuPopupLayer;
import com.solnefen.texasholdem.popup.MessageBanner;
import com.solnefen.texasholdem.popup.MissionLayer;
import com.solnefen.texasholdem.popup.PlayerSeat;
import com.solnefen.texasholdem.popup.PokerCardView;
import com.solnefen.texasholdem.popup.RebuyDialog;
import com.solnefen.texasholdem.popup.ShopDialogLayer;
import com.solnefen.texasholdem.popup.GameLayer;
import com.solnefen.texasholdem.popup.WaitingLayer;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class GameScene extends BaseScene {

	/** 视图区 */
	public PlayerSeat[] seats;
	/**
	 * chipList holds the community card views in deal order; chipMap holds the same views keyed by
	 * suit.ordinal() * 15 + rank.
	 */
	public BetSliderLayer sidePanel;
	public ChipLayer potLayer;
	public WaitingLayer hud;
	public ArrayList chipList;
	public SparseArray chipMap;
	public GameLayer tableLayer;

	/**
	 * Set by initGameFlow for the CG, DJ, SNG and MTT types; for any other type it stays null.
	 */
	public PokerTable gameFlow = null;
	/**
	 * historyOpen tracks whether the ExitDialog is shown; popupOpen tracks whether the tag-10001
	 * mission layer is shown.
	 */
	public boolean historyOpen = false;
	public boolean popupOpen = false;

	public GameScene() {
		// initLayers must run first, because initGameFlow calls tableLayer.setRound.
		initLayers();
		initGameFlow();
		// pendingCoins holds a pending coin amount that onCoinChange credits. Zeroing it here keeps
		// any earlier value from being applied.
		PlayerProfile.getInstance().pendingCoins = 0l;
		// An interval of 0 runs onCoinChange every frame.
		schedule(new TargetSelector(this, "onCoinChange(float)",
				new Object[] { 0 }), 0);
	}

	private void initLayers() {
		tableLayer = new GameLayer(this);
		tableLayer.autoRelease();
		addChild(tableLayer);
		seats = new PlayerSeat[7];
		for (int i = 0; i < seats.length; i++) {
			seats[i] = new PlayerSeat(this, i);
			seats[i].setPosition(GameConfig.seatXLarge[i],
					GameConfig.seatYLarge[i]);
			seats[i].setAnchor(0, 0);
			seats[i].autoRelease();
			seats[i].setVisible(false);
			addChild(seats[i]);
		}

		chipList = new ArrayList();
		chipMap = new SparseArray();

		sidePanel = new BetSliderLayer(this);
		sidePanel.setPosition(0, 0);
		sidePanel.setAnchor(0, 0);
		sidePanel.setVisible(false);
		addChild(sidePanel, 200);

		potLayer = new ChipLayer(this);
		potLayer.setZOrder(10);
		potLayer.setAnchor(0, 0);
		addChild(potLayer);

		hud = new WaitingLayer(this);
		hud.autoRelease(true);
		hud.setPosition(0, 0);
		hud.setAnchor(0, 0);
		// The HUD starts out visible in its starting state; wyKeyDown ignores keys while it is
		// visible.
		hud.showStarting(true);
		hud.setZOrder(2000);
		addChild(hud);

		GameConfig.reopenSngSignUp = false;

	}

	private void initGameFlow() {
		// CG starts after a random 0.5 to 4 s delay. DJ sets a 3000 buy-in and schedules no start
		// here. SNG waits 0.1 to 0.5 s, or 0.4 to 1.0 s when initialPlayers is at least
		// defaultPlayers - 1. MTT sets a 5000 stack and waits 1 s.
		switch (GameConfig.currentGameType) {
		case CG:
			gameFlow = new PokerTable(this);
			scheduleOnce(new TargetSelector(this, "onGameDelay", null),
					RandomUtil.nextFloatInRange(0.5f, 4.0f));
			break;
		case DJ:
			GameConfig.djBuyIn = 3000;
			gameFlow = new BotTable(this);
			break;
		case SNG:
			gameFlow = new TournamentTable(this);
			float delay = RandomUtil.nextFloatInRange(0.1f, 0.5f);
			if (GameConfig.initialPlayers >= (GameConfig.defaultPlayers - 1)) {
				delay = RandomUtil.nextFloatInRange(0.4f, 1.0f);
			}
			// For SNG the minimum blind is raised to the maximum blind.
			GameConfig.minBlind = GameConfig.maxBlind;
			scheduleOnce(new TargetSelector(this, "onGameDelay", null), delay);
			break;
		case MTT:
			GameConfig.tournamentStack = 5000;
			gameFlow = new MttDealer(this);
			scheduleOnce(new TargetSelector(this, "onGameDelay", null), 1.0f);
			break;
		default:
			break;
		}
		tableLayer.setRound(gameFlow.getUserSeat());
	}

	/**
	 * Called once through scheduleOnce by name, so renaming it breaks that selector; it moves the
	 * flow to START.
	 */
	public Constants onGameDelay() {
		gameFlow.updateGameState(GameState.START);
		return null;
	}

	@Override
	public void destroy() {
		Logger.log("TexasHoldem  ", "GameScene onDestroy");
		gameFlow.onDestroy();
	}

	public void onSeatIndex(final int pos) {

	}

	/** Adds a card view at the next free slot and flips it */
	public void addChip(final int rank, final Suit suit) {
		PokerCardView newchip = new PokerCardView(rank, suit);
		newchip.autoRelease();
		// The current list size picks the slot, so the n-th card goes to the n-th position until
		// resetRound empties the list.
		newchip.setPosition(GameConfig.communityXPositions[chipList.size()],
				GameConfig.communityYPositions[chipList.size()]);
		newchip.setAnchor(0, 0);
		// Suit ordinal 2 with rank 10 gives key 40; keys stay distinct while ranks stay below 15.
		final int key = suit.ordinal() * 15 + rank;
		newchip.setTag(key);
		chipList.add(newchip);
		chipMap.put(key, newchip);
		addChild(newchip);
		newchip.flip(0.15f);
	}

	public void showMessage(int position, String prize) {
		GameOverLayer level = new GameOverLayer(this);
		level.setRank(position);
		level.setPrize(prize);
		level.setPosition(0, 0);
		level.setAnchor(0, 0);
		level.setRelativeAnchorPoint(true);
		level.autoRelease(true);
		level.setZOrder(3000);
		addChild(level);
	}

	public void updateChipPot(int seatIdx, boolean animation, long amountValue) {
		Logger.log("TexasHoldem  ", "addChipLayer " + seatIdx);
		if (animation) {
			// The animated path maps the seat index to the player's seatId; the plain path uses
			// seatIdx directly.
			SeatPlayer player = (SeatPlayer) gameFlow.seats.get(seatIdx);
			potLayer.updateBet(player.seatId, amountValue);
		} else {
			potLayer.addChipStack(seatIdx, amountValue);
		}
	}

	public void showTip(String message) {
		// Tag 2015 keeps at most one banner: the old one is removed before the new one is added.
		removeChild(2015, true);
		MessageBanner messageTip = new MessageBanner(this);
		messageTip.setMessage(message);
		messageTip.autoRelease();
		messageTip.setTag(2015);
		addChild(messageTip);
	}

	public void resetTable() {
		tableLayer.betPanel.hidePanel();
		potLayer.clearBetChips();
	}

	public void showActionBadge(final int type) {
		CardTypeAnimLayer anim = new CardTypeAnimLayer(this);
		anim.setAnchor(0, 0);
		anim.setPosition(0, 0);
		anim.setZOrder(300);
		addChild(anim);
		anim.showType(type);
	}

	public void toggleMenu() {
		if (popupOpen) {
			popupOpen = false;
			removeChild(10001, true);
		} else {
			popupOpen = true;
			// Clears tags 10002 and 10003 but leaves popupOpen true for the mission layer being
			// opened.
			closeLayers(10001);
			MissionLayer actionsLayer = new MissionLayer(this);
			actionsLayer.setPosition(0, 0);
			actionsLayer.setAnchor(0, 0);
			actionsLayer.setZOrder(200);
			actionsLayer.autoRelease(true);
			actionsLayer.setTag(10001);
			addChild(actionsLayer);
		}
	}

	ExitDialog historyLayer;

	public void showStatusLayer(final int type) {
		GameOverDialog statusLayer = new GameOverDialog(this);
		statusLayer.updateScore(type);
		statusLayer.setPosition(0, 0);
		statusLayer.setAnchor(0, 0);
		statusLayer.setRelativeAnchorPoint(true);
		statusLayer.autoRelease(true);
		statusLayer.setZOrder(3000);
		addChild(statusLayer);
	}

	public void showSettingsLayer() {
		closeLayers(10002);
		GameMenuLayer menuLayer = new GameMenuLayer(this);
		menuLayer.autoRelease();
		menuLayer.setPosition(0, 0);
		menuLayer.setAnchor(0, 0);
		menuLayer.setZOrder(150);
		menuLayer.setTag(10002);
		addChild(menuLayer);
	}

	/** Removes the overlay layers tagged 10001-10003 except the given one */
	public void closeLayers(int except) {
		switch (except) {
		case 10001:
			removeChild(10002, true);
			removeChild(10003, true);
			break;
		case 10002:
			popupOpen = false;
			removeChild(10001, true);
			removeChild(10003, true);
			break;
		case 10003:
			popupOpen = false;
			removeChild(10001, true);
			removeChild(10002, true);
			break;
		default:
			popupOpen = false;
			removeChild(10001, true);
			removeChild(10002, true);
			removeChild(10003, true);
			break;
		}
	}

	public void resetRound() {
		// The list is cleared only after the loop, which still reads it to remove each card view.
		chipMap.clear();
		for (int i = 0; i < chipList.size(); i++) {
			PokerCardView node = (PokerCardView) chipList.get(i);
			removeChild(node, true);
			node.autoRelease();
		}
		for (int i = 0; i < seats.length; i++) {
			if (seats[i] != null)
				seats[i].reset();
		}

		chipList.clear();
		potLayer.clearChips();
	}

	public void hideHistory() {
		// Does nothing unless the history dialog is marked open.
		if (historyOpen) {
			historyLayer.autoRelease(true);
			removeChild(historyLayer, true);
			historyOpen = false;
		}
	}

	public void showHistory() {
		historyOpen = true;
		historyLayer = new ExitDialog(this);
		historyLayer.setPosition(0, 0);
		historyLayer.setAnchor(0, 0);
		historyLayer.setRelativeAnchorPoint(true);
		historyLayer.autoRelease();
		historyLayer.setZOrder(300);
		addChild(historyLayer);
	}

	public void showRank() {
		MenuPopupLayer client = new MenuPopupLayer(this);
		client.setPosition(0, 0);
		client.setAnchor(0, 0);
		client.setRelativeAnchorPoint(true);
		client.setZOrder(500);
		client.setTag(10003);
		addChild(client);
	}

	public void showResult() {
		RebuyDialog result = new RebuyDialog(this);
		result.autoRelease();
		result.setPosition(0, 0);
		result.setAnchor(0, 0);
		result.setRelativeAnchorPoint(true);
		result.setZOrder(3000);
		addChild(result);
	}

	@Override
	public boolean wyKeyDown(KeyEvent event) {

		// While the HUD is hidden, any key toggles the history dialog. The method always returns
		// true, so no key reaches BaseScene.
		if (!this.hud.isVisible()) {
			if (historyOpen && null != historyLayer) {
				hideHistory();
			} else {
				// The reference is dropped before showHistory builds a new dialog.
				historyLayer = null;
				showHistory();
			}

		}

		return true;
	}

	public Constants onCoinChange(float delta) {

		// For example, with 500 pending and 1000 chips the seat ends at 1500 and pending resets to
		// 0. With no user seat the amount stays pending and is retried next frame.
		if (PlayerProfile.getInstance().pendingCoins != 0) {

			TablePlayer player = gameFlow.getUserSeat();
			if (player != null) {
				player.chips.chips += PlayerProfile.getInstance().pendingCoins;
				PlayerProfile.getInstance().pendingCoins = 0l;
			}
		}

		return null;
	}

	public Constants onShopClicked() {
		// -1 matches no tag, so all three overlay panels close before the shop opens.
		closeLayers(-1);
		ShopDialogLayer shop = new ShopDialogLayer(this);
		shop.autoRelease(true);
		shop.setZOrder(500);
		shop.setAnchor(0, 0);
		shop.setPosition(0, 0);
		addChild(shop);
		return null;
	}
}
