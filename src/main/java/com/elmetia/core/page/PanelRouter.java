/*
 * Static entry point for the main window. show() and postShow() send message 1 to a main-looper
 * Handler, which calls showPanel on the UI thread. showPanel checks the load state, network and
 * availability, keeps the intent, closes any previous panel, and builds a new MainPanel inside a
 * MainDialog on the chosen tab. It also stores per-action flags on the current intent and forwards
 * overlay show/hide to the current WindowCallback.
 */
package com.elmetia.core.page;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.util.SysUtils;
import com.elmetia.core.AppContext;
import com.elmetia.core.CoreConfig;
import com.elmetia.core.CoreSettings;
import com.elmetia.model.BaseInfo;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.Toaster;
import com.elmetia.widget.DialogView;

public class PanelRouter {

	private static MainPanel panel;

	private static WindowCallback callback;

	private static Intent currentIntent;

	public static void show() {
		postShow((Intent) null);
	}

	public static void postShow(Intent it) {
		Message msg = new Message();
		msg.what = 1;
		msg.obj = it;
		// A new Handler is created per call, but all of them use the main looper.
		createHandler().sendMessage(msg);
	}

	public static void setCallback(WindowCallback callback) {
		PanelRouter.callback = callback;
	}

	public static void markActionHandled(String action) {
		if (currentIntent != null) {
			// The flag is an intent extra keyed by prefix plus action, so action "share" becomes
			// "action-handled-share".
			currentIntent.putExtra("action-handled-" + action, true);
		}
	}

	public static Intent getCurrentIntent() {
		return currentIntent;
	}

	public static void showPanel(Intent intent) {
		if (BaseInfo.loaded == false) {
			return;
		}

		if (!SysUtils.isNetworkAvailable(AppContext.getContext())) {
			Toaster.show(StringRes.network_unavailable);
			return;
		}

		// Only refuses when the info is parsed and unavailable; unparsed info passes.
		if (BaseInfo.isParsed() && !BaseInfo.isAvailable()) {
			return;
		}

		// A null intent is replaced by an empty Intent, so markActionHandled and isActionHandled
		// still work after show().
		currentIntent = intent == null ? new Intent() : intent;

		Context context = AppContext.getContext();
		if (null != panel) {
			panel.close(context);
		}

		CoreSettings.getInstance().setWindowShowing(true);
		panel = new MainPanel(context);
		new MainDialog(context, panel).show();
		NotificationCenter.postNotificationByName("com.elmetia.windows.opened");
		// The default is 1000, or 1002 when home is off and friends are on, otherwise 1004. It is
		// used only for a null intent. An intent without "target-module" falls back to 1000.
		int defaultModule = 1000;
		if (CoreConfig.homeEnabled == false) {
			defaultModule = CoreConfig.friendsEnabled ? 1002 : 1004;
		}
		int module = intent != null ? intent.getIntExtra("target-module",
				1000) : defaultModule;
		panel.switchTab(module);
	}

	public static boolean isActionHandled(String str) {
		if (currentIntent != null) {
			return currentIntent.getBooleanExtra("action-handled-" + str, false);
		}
		return false;
	}

	public static DialogView getWidgetManager() {
		return panel == null ? null : panel.getWidgetManager();
	}

	public static void notifyOpened() {
		if (null != callback) {
			callback.showOverlay();
		}
	}

	public static void notifyClosed() {
		if (null != callback) {
			callback.hideOverlay();
		}
	}

	public static void closePanel() {
		if (panel != null) {
			panel.close(AppContext.getContext());
		}
		// panel is cleared here, while showPanel replaces it after closing.
		panel = null;
	}

	private static Handler createHandler() {
		return new Handler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					showPanel((Intent) msg.obj);
					break;
				default:
					break;
				}
				return false;
			}
		});
	}
}
