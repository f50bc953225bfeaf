package com.iap.config;

public class PluginConfig {
	/** MyPaymentActivity bills only when this is true. */
	public static final boolean HAS_PAYMENT = true;
}
