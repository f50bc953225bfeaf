/*
 * Runnable that, when run, sends account event 103 to native code with the captured success flag
 * and error, passing the nickname as the event's object value.
 */
package com.elmetia.open;

final class LanvotecAdapter$11$2 implements Runnable {
	final LanvotecAdapter$11 owner;
	final boolean success;
	final String nickName;
	final KTError error;

	LanvotecAdapter$11$2(LanvotecAdapter$11 obj, boolean success, String nickName, KTError error) {
		this.owner = obj;
		this.success = success;
		this.nickName = nickName;
		this.error = error;
	}

	@Override
	public void run() {
		LanvotecAdapter.dispatchEvent2C4KTAccountmanager(103, success, nickName, error);
	}

}
