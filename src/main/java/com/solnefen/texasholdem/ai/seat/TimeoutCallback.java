/*
 * Forwards the countdown timer's timeout to the owning seat's finishTurn.
 */
package com.solnefen.texasholdem.ai.seat;

class TimeoutCallback implements TimeoutListener {
	final SeatPlayer player;

	TimeoutCallback(SeatPlayer player) {
		this.player = player;
	}

	@Override
	public void onTimeout() {
		player.finishTurn();
	}
}
