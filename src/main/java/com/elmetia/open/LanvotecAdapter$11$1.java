/*
 * Runnable that, when run, sends account event 103 to native code with the captured success flag
 * and user and a null error.
 */
package com.elmetia.open;

final class LanvotecAdapter$11$1 implements Runnable {
	final LanvotecAdapter$11 owner;
	final boolean success;
	final KTUser user;

	LanvotecAdapter$11$1(LanvotecAdapter$11 obj, boolean success, KTUser kTUser) {
		this.owner = obj;
		this.success = success;
		this.user = kTUser;
	}

	@Override
	public void run() {
		LanvotecAdapter.dispatchEvent2C4KTAccountmanager(103, success, user, null);
	}

}
