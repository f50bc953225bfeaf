package com.solnefen.texasholdem.payment;

import android.app.Activity;

import com.elmetia.resources.R;
import com.h.a.z.u.f.AbsPaymentAdaptor;
import com.h.a.z.u.f.IPaymentAdaptor;
import com.h.a.z.u.f.IPaymentResult;
import com.iap.Facade;
import com.solnefen.texasholdem.MainActivity;
import com.solnefen.texasholdem.cache.AvatarState;
import com.solnefen.texasholdem.cache.PlayerProfile;
import com.solnefen.texasholdem.cache.VipStatus;
import com.solnefen.texasholdem.common.Logger;
import com.solnefen.texasholdem.common.Preferences;
import com.solnefen.texasholdem.util.ResetTimeUtil;
import com.wiyun.engine.nodes.Director;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * Sends a buy button's product to billing, and grants what ProductTable says the product gives
 * only when billing reports it paid.
 */
public class PaymentManager implements IPaymentResult {
	static final String TAG = "PaymentManager";
	static PaymentManager instance;

	public static PaymentManager getInstance() {
		if (instance == null) {
			instance = new PaymentManager();
		}
		return instance;
	}

	/** Called once from MainActivity.onCreate: hears the results and starts billing. */
	public void init(Activity activity) {
		AbsPaymentAdaptor.setCallback(this);
		try {
			InputStream in = activity.getResources().openRawResource(R.raw.payment_info);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
			in.close();
			Facade.Instance().onCreate(activity, new JSONObject(out.toString("UTF-8")));
		} catch (Exception e) {
			Logger.info(TAG, "No billing: " + e);
		}
	}

	public void startBilling(int product) {
		IPaymentAdaptor pay = Facade.Instance().getPayment();
		if (pay == null) {
			onFailure(product);
			return;
		}
		// The adaptor starts the payment activity from the game's activity.
		pay.setContext(Facade.getCurActivity());
		pay.doBilling(product, 1, null);
	}

	@Override
	public void onSuccess(int product) {
		Logger.info(TAG, "paid " + product);
		if (product >= 0 && product <= 3) {
			int coins = ProductTable.chipPackAmounts[product];
			// The first coin purchase pays double, once per player (PromotionScene's "Double Coin").
			if (!Preferences.getInstance().getBoolean("shou_chong", false)) {
				coins *= 2;
				Preferences.getInstance().putBoolean("shou_chong", true);
			}
			addCoins(coins);
		} else if (product >= 4 && product <= 8) {
			addVip(product - 4);
		} else if (product >= 9 && product <= 13) {
			AvatarState.getInstance().setHas(product - 9, true);
			AvatarState.getInstance().save();
		} else if (product == 14) {
			// "200000 coin + VIP1" (PromotionScene's "Discount Spree").
			addCoins(ProductTable.giftCoins);
			addVip(0);
			Preferences.getInstance().putBoolean("te_hui", true);
		}
	}

	@Override
	public void onFailure(int product) {
		showToast("The purchase failed. Nothing was charged.");
	}

	@Override
	public void onCancel(int product) {
		showToast("The purchase was not completed. Nothing was charged.");
	}

	private void addCoins(int coins) {
		PlayerProfile profile = PlayerProfile.getInstance();
		profile.updateCoinsAndTotals(profile.getCoin() + coins, -1, -1, -1, -1);
		// Pending credit for the user's seat when a game is running (GameScene.onCoinChange).
		profile.pendingCoins += coins;
	}

	private void addVip(int vip) {
		VipStatus.getInstance().updateVip(ProductTable.vipLevels[vip],
				ResetTimeUtil.toDailyResetTime(System.currentTimeMillis()), ProductTable.vipDays[vip]);
	}

	private void showToast(String text) {
		((MainActivity) Director.getInstance().getContext()).showToast(text);
	}
}
