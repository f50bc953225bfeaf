package com.elmetia.core;

import com.elmetia.login.LoginManager;
import com.elmetia.open.ElmeTia;

/**
 * The SDK client's state for the player on this device: whether it may log the last account in
 * again by itself, and the mark of new friend requests.
 */
public class ClientManager {

	private static final ClientManager instance = new ClientManager();

	private boolean enabled = true;

	public static ClientManager getInstance() {
		return instance;
	}

	public boolean isLoggedIn() {
		return LoginManager.isLoggedIn();
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Off after a logout that leaves the account no e-mail or phone to come back by: the client
	 * then does not log it in again by itself (LoginManager.login(boolean, int, ...)).
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Turns the client on and reloads the app's settings from the server; with login true the
	 * last account is also logged in again where the client can do that by itself.
	 */
	public void reload(boolean login) {
		enabled = true;
		ElmeTia.update();
		if (login) {
			LoginManager.login(false, 0, null);
		}
	}

	/**
	 * Sets or clears the mark of new friend requests (DeviceCapabilities flag 4).
	 */
	public void setNewRequests(boolean hasNew) {
		DeviceCapabilities.setFlag(4, hasNew);
	}
}
