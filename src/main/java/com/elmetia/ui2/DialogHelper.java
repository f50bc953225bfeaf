/*
 * Static helpers that each build an AlertDialogBuilder in the given style, with a message and two
 * buttons whose labels come from string resource ids, then show it at once. Each button's listener
 * does the follow-up work itself: changing pages on the passed BasePage, logging out, writing a
 * per-user flag to settings, sending a message to a Handler, or opening the system location
 * settings. Several listeners read LoginManager.getCurrentUser().userId, so those dialogs need a
 * logged-in user when the button is pressed.
 */
package com.elmetia.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.elmetia.account.ui2.AccountInfoEditFragment;
import com.elmetia.addfriends.ContactsFriendActivity;
import com.elmetia.addfriends.NearbyFriendController;
import com.elmetia.core.AppContext;
import com.elmetia.core.ClientManager;
import com.elmetia.core.page.PanelRouter;
import com.elmetia.login.LoginManager;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.elmetia.ui.BasePage;
import com.elmetia.widget.AlertDialogBuilder;
import com.lanvotec.util.SettingsUtils;

public class DialogHelper {
	/**
	 * The positive button marks the contacts list for reloading, logs out, switches the page with
	 * null arguments and then disables the client manager. The negative button pushes an account
	 * edit page set to the bind-email edit type.
	 */
	public static void showActionDialog(final Context context, final BasePage page, int style, int msgId, int id1, int id2) {
		AlertDialogBuilder builder = new AlertDialogBuilder(context, style);
		builder.setMessage(context.getString(msgId));
		builder.setPositiveButton(context.getString(id1), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ContactsFriendActivity.needLoad = true;
				LoginManager.logout();
				page.switchPage(context, null, null);
				ClientManager.getInstance().setEnabled(false);
			}

		});
		builder.setNegativeButton(context.getString(id2), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				intent.putExtra(AccountInfoEditFragment.EXTRA_EDIT_TYPE, AccountInfoEditFragment.EDIT_TYPE_BIND_EMAIL);
				AccountInfoEditFragment twp = new AccountInfoEditFragment(context, intent);
				page.pushPage(context, twp);
			}
		});
		builder.show();
	}

	/**
	 * Cannot be dismissed without pressing a button, so the handler always gets exactly one of its
	 * two messages: 2 from the positive button, or 1 from the negative one.
	 */
	public static void showActionDialogWithHandler(final Context context, final BasePage page, int style, int msgId, int id1, int id2, final Handler handler) {
		AlertDialogBuilder builder = new AlertDialogBuilder(context, style);
		builder.setCancelable(false);
		builder.setMessage(context.getString(msgId));
		builder.setPositiveButton(context.getString(id1), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				handler.sendEmptyMessage(2);
			}

		});
		builder.setNegativeButton(context.getString(id2), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The flag key is the fixed prefix followed by the user id, so each account keeps
				// its own contacts setting; it is stored before message 1 is sent.
				SettingsUtils.setBoolean(context, "kt_friend_CONTACTS_IS_ENABLE" + LoginManager.getCurrentUser().userId, true);
				handler.sendEmptyMessage(1);
			}
		});
		builder.show();
	}

	/**
	 * id1 labels the negative button, which carries the caller's listener; id2 labels a positive
	 * button whose own listener does nothing, and that button is added only when enableNegative is
	 * true. A null or empty msgStr leaves the message unset.
	 */
	public static void showMessageDialog(Context context, String msgStr, int id1, int id2, DialogInterface.OnClickListener listener, boolean enableNegative) {
		AlertDialogBuilder builder = new AlertDialogBuilder(context, LayoutRes.messageDialog);

		if (msgStr != null && msgStr.length() > 0) {
			builder.setMessage(msgStr);
		}
		builder.setNegativeButton(context.getString(id1), listener);
		if (enableNegative) {
			builder.setPositiveButton(context.getString(id2), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					return;
				}
			});
		}
		builder.show();
	}

	/**
	 * Uses OK for the listener's button and Cancel for the optional no-op button.
	 */
	public static void showSimpleMessageDialog(Context context, String msgStr, DialogInterface.OnClickListener listener, boolean enableNegative) {
		showMessageDialog(context, msgStr, StringRes.ok, StringRes.cancel, listener, enableNegative);
	}

	public static void showNonCancelableDialog(final Context context, final BasePage page, int style, int msgId, int id1, int id2) {
		AlertDialogBuilder builder = new AlertDialogBuilder(context, style);
		builder.setMessage(context.getString(msgId));
		builder.setCancelable(false);
		builder.setPositiveButton(context.getString(id1), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				page.enter(context);
			}
		});
		// The cast on the last step requires page to be a NearbyFriendController, or a
		// ClassCastException is thrown. The per-user skip flag is committed before the location
		// lookup starts.
		builder.setNegativeButton(context.getString(id2), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				PanelRouter.notifyOpened();
				SharedPreferences.Editor editor = SettingsUtils.getEditor(context);
				editor.putBoolean("kt_comfirm_lbs_skip" + LoginManager.getCurrentUser().userId, true);
				SettingsUtils.commit(editor);
				((NearbyFriendController)page).startLocationLookup();
			}
		});
		builder.show();
	}
	
	public static void showLocationDialog(final Context context, final BasePage page, int style, int msgId, int id1, int id2) {
		AlertDialogBuilder builder = new AlertDialogBuilder(context, style);
		builder.setMessage(context.getString(msgId));
		builder.setPositiveButton(context.getString(id1), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				page.enter(context);
			}
		});
		builder.setNegativeButton(context.getString(id2), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Opens the system location settings with request code 0; AppContext.getContext()
				// must be an Activity for the cast to succeed.
				Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
				((Activity)AppContext.getContext()).startActivityForResult(intent, 0);
			}
		});
		builder.show();
	}
}
