/*
 * Callback through which a mission row reports a claim by period type and record id.
 */
package com.solnefen.texasholdem.popup;

public interface MissionRewardListener {
	void onRewardClaim(int type, int id);
}
