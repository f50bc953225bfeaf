/*
 * Entry page for login, which picks one of four layouts and wires the matching controls.
 * getLayoutId and onViewReady make the same choice in the same order. First comes the
 * authorization layout when login is required and popupMode is not 1, then a single button for the
 * preferred SNS plugin, then a grid of every plugin that supports authorize in the device's
 * region, and otherwise a plain layout. SNS logins, from the single button or from grid taps
 * relayed by NotificationCenter, go through loginWithPlugin, which calls LoginManager.finishLogin
 * on success. If login is not completed when the page is destroyed, it posts a cancel
 * notification.
 */
package com.elmetia.account.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.plugin.sns.KTSNS;
import com.elmetia.core.AppContext;
import com.elmetia.core.CoreSettings;
import com.elmetia.core.SystemInfo;
import com.elmetia.core.page.PageUtils;
import com.elmetia.core.page.TabbarFactory;
import com.elmetia.core.page.TabbarOptions;
import com.elmetia.login.LoginManager;
import com.elmetia.login.LoginSettings;
import com.elmetia.login.LoginState;
import com.elmetia.open.KTAccountManager;
import com.elmetia.open.KTError;
import com.elmetia.open.KTUser;
import com.elmetia.resources.DimenRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.Toaster;
import com.elmetia.tools.Tools;
import com.elmetia.ui.BasePage;
import com.elmetia.widget.NoopTouchListener;

import java.util.ArrayList;
import java.util.HashMap;

public class SnsLoginPage extends BasePage {

	LoginSettings loginSettings;
	
	public SnsLoginPage(Context context, Intent intent, HashMap p) {
		super(context, intent, p);
		// Expects p to carry login_settings; viewType, popupMode and closable are read from it
		// throughout, starting with getLayoutId.
		this.loginSettings = (LoginSettings) p.get("login_settings");
		
		// Subscribes to the grid's tap notification and to the finish notification; both are
		// handled in onNotification.
		NotificationCenter.addObserver(this, "elmetia.notification.login.sns.request");
		NotificationCenter.addObserver(this,
				"com.elmetia.notification.account.loginorregister.finish");
	}
	
	private void loginWithPlugin(Context context,
			final String pluginName) {
	
		LoginManager.loginWithSns(pluginName, new KTAccountManager.KTLoginListener() {

			@Override
			public void onLoginResult(boolean loggedIn, KTUser user,
					KTError error) {
				// The result arrives asynchronously, so nothing is shown once the page has been
				// destroyed.
				if (!isDestroyed()) {
					if (loggedIn) {
						Toaster.show(StringRes.login_succeeded);
						// Records the plugin name against the account id that LoginManager now
						// reports.
						CoreSettings.getInstance().saveLoginPlugin(LoginManager.getCurrentAccountId(),
								pluginName);
						
						LoginManager.finishLogin(getHostContext(), loginSettings, SnsLoginPage.this);
					} else {
						// Three codes get their own messages, and any other code falls back to the
						// error's description.
						switch (error.code) {
						case 11009: {
							Toaster.show(StringRes.registration_canceled);
							break;
						}
						case 11001: {
							// Uses the application context for both the name and the format
							// string, whose placeholder receives the plugin's localized name.
							String pluginInfo = KTSNS
									.localizedName(AppContext.getContext(),
											pluginName, null);
							String infoFormat = AppContext.getContext().getString(
									StringRes.sns_not_installed);
							Toaster.show(String.format(infoFormat, pluginInfo));
							break;
						}
						case 11005: {
							Toaster.show(StringRes.sns_token_expired);
							break;
						}
						default: {
							Toaster.show(error.description);
							break;
						}
						}
					}
				}
			}
		});
	}
	
	@Override
	protected int[] getClickIds() {
		// authorization_group is clickable too, but onClick acts on it only for LoginState type 4.
		return new int[] { IdRes.sns_login_button, IdRes.login_or_register_button, IdRes.password_login_button,
				IdRes.authorization_group };
	}

	@Override
	protected int getViewType() {
		return this.loginSettings.viewType;
	}
	
	/**
	 * Runs the same region query as the grid branch of onViewReady, so getLayoutId chooses the
	 * grid layout only when that query returns plugins.
	 */
	private boolean hasSnsLoginPlugins() {
		int regionType = SystemInfo.getRegion();
		// Region code 0 selects the China plugin set; any other code selects International.
		boolean isChina = regionType == 0;
		String region = isChina ? "China"
				: "International";
		ArrayList supportedPlugins = KTSNS.pluginsWithActionSupported(
				getHostContext(), "authorize", region, true);
		boolean ret = supportedPlugins != null && !supportedPlugins.isEmpty();
		return ret; 
	}
	
	@Override
	protected View createHeader(Context context) {
		// Stays null, which leaves the page without a header, whenever the condition below is
		// false.
		View ret = null;
		boolean isLoginRequired = LoginManager.isLoginRequired();
		// The header is only shown when no login is forced and the page is not shown as a popup
		if (!isLoginRequired && this.loginSettings.popupMode != 1) {
			TabbarOptions options = new TabbarOptions();
			options.showRightButton = this.loginSettings.closable;
			options.hideHeader = true;
			ret = TabbarFactory.createOverlay(context, this, options);
		}
		return ret;
	}
	
	/**
	 * Empty, because all setup is done in onViewReady.
	 */
	@Override
	protected void configureView(Context context, View ret,
			int itemViewType) {
		
	}

	@Override
	protected void onViewReady(Context context, View ret) {
		super.onViewReady(context, ret);
		
		Activity activity = (Activity) context;
		boolean isLoginRequired = LoginManager.isLoginRequired();
		// Must keep the branch order of getLayoutId, since each branch looks up ids that exist
		// only in its own layout.
		if (isLoginRequired && this.loginSettings.popupMode != 1) {
			LoginState state = LoginState.get(activity);
			View authGroup = ret.findViewById(IdRes.authorization_group);
			TextView authInfo = (TextView) ret.findViewById(IdRes.authorization_text);
			// Only state type 4 reveals the authorization group; for other types the group keeps
			// the visibility set by the layout.
			switch (state.type) {
			case 4:
				authGroup.setVisibility(View.VISIBLE);
				authInfo.setText(StringRes.login_required_authorization);
				break;
			}
		} else if (!TextUtils.isEmpty(Tools.getPreferredSnsPlugin())) {

			ImageView pluginIcon = (ImageView) ret.findViewById(IdRes.sns_icon);
			TextView pluginName = (TextView) ret.findViewById(IdRes.sns_login_button);
			pluginName.setOnTouchListener(new NoopTouchListener());
			Drawable icon = KTSNS.localizedIcon(activity,
					Tools.getPreferredSnsPlugin(), "size_login", null);
			String name = KTSNS.localizedName(
					activity, Tools.getPreferredSnsPlugin(), null);
			pluginIcon.setImageDrawable(icon);

			// The label is filled from the preferred plugin, with its localized name placed into
			// the login_with_sns format.
			pluginName
					.setText(String.format(this.getHostContext().getString(StringRes.login_with_sns),
							name));
		} else {
			Display display = activity.getWindowManager()
					.getDefaultDisplay();
			// A rotation of 90 or 270 degrees counts as landscape, which gives tighter spacing
			// below.
			boolean landscape = (display.getRotation() == Surface.ROTATION_90 || display
					.getRotation() == Surface.ROTATION_270);
			int regionType = SystemInfo.getRegion();
			boolean isChina = regionType == 0;
			String region = isChina ? "China"
					: "International";
			ArrayList supportedPlugins = KTSNS.pluginsWithActionSupported(
					activity, "authorize", region, true);

			if (supportedPlugins != null && !supportedPlugins.isEmpty()) {

				GridView pluginList = (GridView) ret.findViewById(IdRes.sns_grid);
				pluginList.setSelector(new ColorDrawable(0));
				int pluginCount = supportedPlugins.size();
				// At most 4 columns, so with 6 plugins the grid shows 4 per row and wraps the
				// rest.
				pluginCount = Math.min(pluginCount, 4);
				pluginList.setNumColumns(pluginCount);
				int avgColumnWidth = (int) activity.getResources()
						.getDimensionPixelSize(DimenRes.sns_icon_size);
				// Spacing scales with the icon size. With an icon size of 60, portrait gives a
				// column gap of 40 and a row gap of 15, and landscape gives 30 and 10.
				int columnGap = landscape ? avgColumnWidth / 2
						: avgColumnWidth * 2 / 3;
				int rowGap = landscape ? (avgColumnWidth / 6)
						: (avgColumnWidth / 4);
				pluginList.setVerticalSpacing(rowGap);
				ViewGroup parent = (ViewGroup) pluginList.getParent();
				parent.setPadding(0, rowGap, 0, rowGap);
				int columnWidth = columnGap + avgColumnWidth;
				// Width is n columns of gap plus icon, minus one trailing gap. For example 3
				// portrait columns of 100 give 300 - 40 = 260, while one plugin keeps the full
				// column width of 100.
				int width = pluginCount > 1 ? columnWidth * pluginCount
						- columnGap : columnWidth;
				// -2 is WRAP_CONTENT for the height, and the grid is centred in its LinearLayout
				// parent.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						width, -2);
				params.gravity = Gravity.CENTER;
				pluginList.setLayoutParams(params);
				PluginAdapter adapter = new PluginAdapter(activity,
						supportedPlugins);
				pluginList.setAdapter(adapter);
			}

		}
	}
	
	@Override
	public void onNotification(EventMessage message) {
		// Grid taps carry the plugin name as data, which is cast to String here.
		if (message.matches("elmetia.notification.login.sns.request")) {
			loginWithPlugin(getHostContext(),
					(String) message.data);
		} else if (message.matches("com.elmetia.notification.account.loginorregister.finish")) {
			// When login or registration finishes on another page, this page closes too.
			this.exit(getHostContext());
		}
	}

	@Override
	protected int getLayoutId() {
		boolean isLoginRequired = LoginManager.isLoginRequired();
		int ret = 0;
		if (isLoginRequired && this.loginSettings.popupMode != 1) {
			ret = LayoutRes.authorization_login;
		} else if (!TextUtils.isEmpty(Tools.getPreferredSnsPlugin())) {
			ret = LayoutRes.single_sns_login;
		} else if (hasSnsLoginPlugins()) {
			ret = LayoutRes.sns_login;
		} else {
			ret = LayoutRes.plain_login;
		}
		return ret;
	}

	@Override
	public void onDestroy(Context ctx) {
		// Posted only when the page goes away without LoginManager reporting a completed login.
		boolean loginCompleted = LoginManager.isLoginCompleted();
		if (!loginCompleted) {
			NotificationCenter.postNotificationByName(
					"com.elmetia.notification.account.login.cancel");
		}
		
		// Only the grid layout has sns_grid, so the null check covers the other three layouts;
		// detaching the adapter releases the plugin list.
		GridView gridView = (GridView) this.getContentView().findViewById(IdRes.sns_grid);
		if (gridView != null) {
			gridView.setAdapter(null);
		}
		
		super.onDestroy(ctx);
	}

	@Override
	public void onStart(Context context) {
		// Exits on every start when popupMode is 0; other modes keep the page open.
		if (this.loginSettings.popupMode == 0) {
			this.exit(context);
		}
	}

	@Override
	public void onClick(View view) {
		Activity activity = (Activity) getHostContext();
		int i = view.getId();
		if (i == IdRes.sns_login_button) {
			// Logs in with the same preferred plugin whose name the label shows.
			loginWithPlugin(activity,
					Tools.getPreferredSnsPlugin());
		} else if (i == IdRes.login_or_register_button) {
			HashMap params = new HashMap();
			params.put("login_settings", this.loginSettings);
			// Passes this page's settings under login_settings to the next page.
			pushPage(activity, new LoginOrRegisterPage(activity, null,
					params));
		} else if (i == IdRes.password_login_button) {
			HashMap params = new HashMap();
			params.put("settings", this.loginSettings);
			PasswordLoginPage passwordPage = new PasswordLoginPage(getHostContext(), null, params);
			pushPage(getHostContext(), passwordPage);
		} else if (i == IdRes.authorization_group) {
			LoginState state = LoginState.get(activity);
			// Acts only for state type 4, the same case that made the group visible, and sends the
			// stored authInfo to loginGameUser.
			if (state != null) {
				switch (state.type) {
				case 4:
					LoginManager.loginGameUser(state.authInfo,
							new KTAccountManager.KTGameUserLoginListener() {

								@Override
								public void onLoginResult(boolean success,
										String userId, KTUser userL,
										KTError error) {
									// Success runs the same finishLogin path as SNS login, and
									// failures go to PageUtils.showError.
									if (success) {
										Toaster.show(StringRes.login_succeeded);

										LoginManager.finishLogin(getHostContext(), loginSettings, SnsLoginPage.this);
									} else {
										PageUtils.showError(error);
									}
								}
							});
				}
			}
		}
	}
}
