/*
 * Handles a claim from a mission row. It looks up the record by id in the daily or yearly map
 * according to the period type and adds the reward to the coin balance read at the start. It marks
 * the record acquired, shows the reward popup, saves the record, deletes it from the map, and
 * refreshes the matching list.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.cache.MissionManager;
import com.solnefen.texasholdem.cache.MissionRecord;
import com.solnefen.texasholdem.cache.PlayerProfile;

class MissionRewardHandler implements MissionRewardListener {
	final MissionListLayer layer;

	MissionRewardHandler(MissionListLayer layer) {
		super();
		this.layer = layer;
	}

	@Override
	public void onRewardClaim(int periodType, int rewardId) {

		// The balance is read once, before the branch. An unknown periodType still writes it back
		// unchanged at the end.
		long coins = PlayerProfile.getInstance().getCoin();
		if (periodType == 1) {
			MissionRecord record = (MissionRecord) layer.dailyTasks.get(rewardId);
			coins += record.reward;
			record.acquired = true;
            layer.host.showRewardPopup(record.reward);
			MissionManager.getInstance().saveRecord(record);
			// Deleting the key shrinks the map, so the refresh binds one fewer row and hides the
			// surplus row.
			layer.dailyTasks.delete(rewardId);
			layer.refreshDailyItems();
		} else if (periodType == 365) {
			MissionRecord record = (MissionRecord) layer.yearlyTasks.get(rewardId);
			coins += (long) record.reward;
			record.acquired = true;
            layer.host.showRewardPopup(record.reward);
			MissionManager.getInstance().saveRecord(record);
			layer.yearlyTasks.delete(rewardId);
			layer.refreshYearlyItems();
		}
		// The new balance is written after either branch. The other four arguments are passed as
		// -1 here.
		PlayerProfile.getInstance().updateCoinsAndTotals(coins, -1, -1, -1, -1);

	}
}
