package com.elmetia.login;

/**
 * How the login pages show: handed from page to page under "login_settings".
 */
public class LoginSettings {

	/**
	 * The view type the login pages report from getViewType.
	 */
	public int viewType;

	/**
	 * 1 when the login was entered from a place that lays its pages out apart (the cancel buttons
	 * centred, the account page's header kept even when login is required).
	 */
	public int entryType;

	/**
	 * 0: back leaves the login entry page; 1: the page shows as a popup, with its header and the
	 * full choice of logins even when login is required.
	 */
	public int popupMode;

	/**
	 * Whether the login entry page's header has a close button.
	 */
	public boolean closable = true;

	/**
	 * 1 keeps the password page's header even when login is required.
	 */
	public int launchMode;

	/**
	 * Set when a login must happen before the player can go on (the token expired).
	 */
	public boolean forceLogin;
}
