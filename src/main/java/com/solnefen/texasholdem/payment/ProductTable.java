package com.solnefen.texasholdem.payment;

/**
 * What each billing product gives. Product ids: 0 to 3 the coin packs, 4 to 8 VIP1 to VIP5, 9 to
 * 13 avatars 1 to 5, 14 the special-offer gift. Their store ids are in res/raw/payment_info.json.
 */
public class ProductTable {
	/** Coins of packs 0 to 3. */
	public static final int[] chipPackAmounts = { 50000, 110000, 300000, 650000 };
	/** Dollar prices of packs 0 to 3, shown after "$". */
	public static final String[] prices = { "0.99", "1.99", "4.99", "9.99" };
	/** The in-game shop's label of packs 0 to 3. */
	public static final String[] priceLabels = { "50000 coins = $0.99", "110000 coins = $1.99",
			"300000 coins = $4.99", "650000 coins = $9.99" };
	/** VipStatus level codes of products 4 to 8 (VIP1 to VIP5), and the days each buys. */
	public static final int[] vipLevels = { 7, 10, 15, 20, 30 };
	public static final int[] vipDays = { 7, 10, 15, 20, 30 };
	/** Product 14, "200000 coin + VIP1" (PromotionScene's Discount Spree). */
	public static final int giftCoins = 200000;
}
