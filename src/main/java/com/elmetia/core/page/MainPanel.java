/*
 * Builds the main window's content: a root FrameLayout sized from dimension resources, an inflated
 * main layout, and a DialogView page stack. When CoreConfig.tabsEnabled is set, it also builds a
 * tab bar whose tab pages all share that DialogView. It observes NotificationCenter events to
 * reload the account tab's avatar, refresh tab badges, or jump to the account tab when the token
 * expires. Avatar work is split: a worker thread rounds the bitmap and posts message 2 to a
 * main-looper Handler, which sets the icon. close() releases the WindowCallback and then destroy()
 * unregisters the observers and clears the fields; PanelRouter creates a new panel for each
 * showing.
 */
package com.elmetia.core.page;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.util.bitmap.BitmapUtil;
import com.elmetia.account.ui2.AccountHomeFragment;
import com.elmetia.analytics.Analytics;
import com.elmetia.core.AppContext;
import com.elmetia.core.CoreConfig;
import com.elmetia.core.CoreSettings;
import com.elmetia.core.DeviceCapabilities;
import com.elmetia.friend.LoginGate;
import com.elmetia.addfriends.FriendTab;
import com.elmetia.home.hot.HomeTab;
import com.elmetia.login.LoginManager;
import com.elmetia.model.BaseInfo;
import com.elmetia.model.User;
import com.elmetia.msgbox.list.ChatTab;
import com.elmetia.msgbox.list.MsgBoxListPage;
import com.elmetia.open.LanvotecFeatureManager;
import com.elmetia.publish.TopicTab;
import com.elmetia.resources.DimenRes;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.Toaster;
import com.elmetia.ui.BasePage;
import com.elmetia.widget.DialogView;
import com.elmetia.widget.NoopTouchListener;

import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

public class MainPanel implements Handler.Callback, Observer {

	/**
	 * This is bound to the main looper, so handleMessage runs on the UI thread even when
	 * updateAvatar posts from its worker thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper(), this);

	private FrameLayout rootLayout;

	/**
	 * Set by destroy() and checked first in handleMessage, so messages still queued after close do
	 * not reach the cleared tabSwitcher.
	 */
	private boolean destroyed;

	/**
	 * Time of the last back press with one item or fewer on the stack, used for the 3000 ms
	 * double-press check in handleBack.
	 */
	private long lastBackTime;

	/**
	 * Shared by every tab page and exposed to PanelRouter through getWidgetManager.
	 */
	DialogView widgetManager;

	private TabGroup tabSwitcher;

	private WindowCallback callback;

	/**
	 * widgetManager and tabSwitcher must exist before initViews, because initViews adds the widget
	 * view and setupTabs fills the tabs.
	 */
	MainPanel(Context context) {
		widgetManager = new DialogView(context);
		tabSwitcher = new TabGroup();
		NotificationCenter.addObserver(this,
				"elmetia.notification.account.useravatarchanged");
		NotificationCenter.addObserver(this,
				"com.elmetia.notification.usertoken.expired");
		NotificationCenter.addObserver(this,
				"com.elmetia.notification.newmsgtip.switch.changed");
		// This event only leads to updateTabStates, which returns at once when tabs are off.
		if (CoreConfig.tabsEnabled) {
			NotificationCenter.addObserver(this,
					"com.elmetia.newmsgstatus.changed");
		}
		initViews(context);
	}

	/**
	 * Does nothing on a null bitmap or with tabs off. Otherwise it builds the bordered circle
	 * bitmap off the UI thread and posts message 2 with the bitmap as obj and arg1 0, so
	 * handleMessage shows the bitmap.
	 */
	private void updateAvatar(final Bitmap b) {
		if (!CoreConfig.tabsEnabled) {
			return;
		}
		if (b == null) {
			return;
		}
		new Thread() {
			public void run() {
				Bitmap avatar = BitmapUtil.createCircleBitmapWithBorder(b, 2,
						Color.WHITE);
				handler.obtainMessage(2, avatar).sendToTarget();
			};
		}.start();
	}

	/**
	 * The icon side is 80% of the smaller of the tab icon height and width. For example, height 50
	 * and width 40 give int(0.8 * 40) = 32. A nonzero defRes is shown in place of the bitmap.
	 */
	private void setAvatarImage(ImageView view, Bitmap avatar, int defRes) {
		if (!CoreConfig.tabsEnabled) {
			return;
		}
		Resources res = AppContext.getContext().getResources();
		int elmetiaMainy = res
				.getDimensionPixelSize(DimenRes.tab_icon_height);
		int maxX = res
				.getDimensionPixelSize(DimenRes.tab_icon_width);
		int specWidth = (int) (0.8f * Math.min(elmetiaMainy, maxX));

		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
		// With no existing params, the width is the full tab icon width and only the height uses
		// the computed side.
		if (lp == null) {
			lp = new FrameLayout.LayoutParams(maxX, specWidth);
		} else {
			lp.width = specWidth;
			lp.height = specWidth;
		}
		view.setLayoutParams(lp);

		view.setScaleType(ImageView.ScaleType.FIT_XY);
		if (defRes != 0) {
			view.setImageResource(defRes);
		} else {
			view.setImageBitmap(avatar);
		}
	}

	private void initViews(final Context context) {
		Resources res = context.getResources();
		// Lets the default handling run, then reports the touch as consumed or not according to
		// CoreSettings.interceptTouch.
		rootLayout = new FrameLayout(context) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				super.onTouchEvent(event);
				return CoreSettings.interceptTouch;
			}
		};
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		// The tab_bar_size is added on the long axis, height in portrait and width in landscape.
		// With tabs off, the hidden bar's height or width is subtracted. For example, portrait
		// with dh 600, tab_bar_size 48 and tab_bar_height 56 gives 648, or 592 with tabs off.
		int dw = res.getDimensionPixelSize(DimenRes.main_window_width);
		int dh = res
				.getDimensionPixelOffset(DimenRes.main_window_height);
		int statusBarHeight = res
				.getDimensionPixelSize(DimenRes.tab_bar_size);
		boolean portrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		if (portrait) {
			dh += statusBarHeight;
		} else {
			dw += statusBarHeight;
		}
		if (!CoreConfig.tabsEnabled) {
			if (portrait) {
				dh -= res
						.getDimensionPixelSize(DimenRes.tab_bar_height);
			} else {
				dw -= res
						.getDimensionPixelSize(DimenRes.tab_bar_width);
			}
		}

		// The cast requires the context to be an Activity.
		View mainView = ((Activity) context).getLayoutInflater().inflate(
				LayoutRes.main_window, null);
		if (!CoreConfig.tabsEnabled) {
			mainView.findViewById(IdRes.tab_bar)
					.setVisibility(View.GONE);
		}
		mainView.setLayoutParams(new FrameLayout.LayoutParams(dw, dh,
				Gravity.CENTER));
		rootLayout.addView(mainView);

		// The lookup goes through rootLayout, so it only works after mainView has been added
		// above.
		ViewGroup widgetsRoot = (ViewGroup) rootLayout
				.findViewById(IdRes.content_container);
		// 添加主窗口的 组件管理器
		widgetsRoot.addView(widgetManager.getView());

		// large screens use the popup size
		{
			// On tablets the content container takes the popup size instead of filling the main
			// layout.
			if (Toaster.isTablet(context)) {
				ViewGroup.LayoutParams lp = widgetsRoot.getLayoutParams();
				lp.width = PageUtils.getPopupWidth();
				lp.height = PageUtils.getPopupHeight();
				widgetsRoot.setLayoutParams(lp);
			}
		}
		setupTabs(context);
		setupFeatureButton(context);
		// updateBadge reads rootLayout, which is set at the top of this method.
		updateBadge();

		rootLayout.findViewById(IdRes.close_button)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						close(context);
					}
				});
	}

	/**
	 * The first tab is home (1000) or chat (1004), matching the choice in setupTabs, and both use
	 * the same capability flag. The account and friend badges are forced off when logged out. They
	 * are only updated when topics or friends are enabled, respectively.
	 */
	private void updateTabStates() {
		if (!CoreConfig.tabsEnabled) {
			return;
		}
		// 更新首页的badge
		if (CoreConfig.homeEnabled) {
			tabSwitcher.findItem(1000)
					.setBadgeVisible(
							DeviceCapabilities
									.isFlagSet(1));
		} else {
			tabSwitcher.findItem(1004).setBadgeVisible(
					DeviceCapabilities.isFlagSet(1));
		}

		// 更新账户badge
		if (CoreConfig.topicEnabled) {
			TabItem account = tabSwitcher.findItem(1003);
			if (LoginManager.isLoggedIn()) {
				account.setBadgeVisible(DeviceCapabilities.isFlagSet(2));
			} else {
				account.setBadgeVisible(false);
			}
		}

		// 更新我的好友badge
		if (CoreConfig.friendsEnabled) {
			TabItem friend = tabSwitcher.findItem(1002);
			if (LoginManager.isLoggedIn()) {
				friend.setBadgeVisible(DeviceCapabilities.isFlagSet(4));
			} else {
				friend.setBadgeVisible(false);
			}
		}
	}

	/**
	 * Tabs are added in this order with ids 1000 home or 1004 chat, 1001 topic, 1002 friend, and
	 * 1003 account. findItem, switchTab and PanelRouter select tabs by these ids.
	 */
	private void setupTabs(final Context context) {
		if (!CoreConfig.tabsEnabled) {
			return;
		}
		ViewGroup tabContainer = (ViewGroup) rootLayout
				.findViewById(IdRes.tab_container);
		tabSwitcher.setContainer(tabContainer);
		if (CoreConfig.homeEnabled) {
			// 首页
			HomeTab hot = new HomeTab(widgetManager);
			TabItem home = new TabItem(DrawableRes.tab_home, hot) {
				@Override
				public void onSelected() {
					Analytics.onEvent(AppContext.getContext(),
							"elmetia_community_switchingtab_home", null);
				}
			};
			home.setItemId(1000);
			tabSwitcher.addItem(home);

		} else {
			// 聊天tab
			ChatTab chatTab = new ChatTab(widgetManager);
			TabItem chat = new TabItem(DrawableRes.tab_chat, chatTab) {
				@Override
				public void onSelected() {
					Analytics.onEvent(AppContext.getContext(),
							"elmetia_community_switchingtab_home", null);
				}
			};
			chat.setItemId(1004);
			tabSwitcher.addItem(chat);
		}

		if (CoreConfig.topicEnabled) {
			// 话题
			{
				TopicTab topicTab = new TopicTab(widgetManager);
				TabItem topic = new TabItem(DrawableRes.tab_topic, topicTab) {
					@Override
					public void onSelected() {
						Analytics.onEvent(AppContext.getContext(),
								"elmetia_community_switchingtab_topic", null);
					}
				};
				topic.setItemId(1001);
				tabSwitcher.addItem(topic);
			}

		}

		// The friend tab is added when either friends or topics are enabled, so it can exist while
		// updateTabStates leaves its badge alone.
		if (CoreConfig.friendsEnabled || CoreConfig.topicEnabled) {
			FriendTab ft = new FriendTab(widgetManager);
			TabItem friend = new TabItem(DrawableRes.tab_friend, ft) {
				@Override
				public void onSelected() {
					Analytics.onEvent(AppContext.getContext(),
							"elmetia_community_switchingtab_friend", null);
				}
			};
			friend.setItemId(1002);
			tabSwitcher.addItem(friend);
		}

		// 我
		{
			AccountHomeFragment account = new AccountHomeFragment(widgetManager);
			TabItem accountItem = new TabItem(DrawableRes.tab_account,
					account) {
				@Override
				public void onSelected() {
					Analytics.onEvent(AppContext.getContext(),
							"elmetia_community_switchingtab_profile", null);
				}
			};
			accountItem.setItemId(1003);
			tabSwitcher.addItem(accountItem);
		}

		// The avatar always reaches the icon later through the handler, so it can be requested
		// before layoutItems.
		loadAvatar();

		updateTabStates();

		tabSwitcher.layoutItems(context);
	}

	/**
	 * Logged in with a cached bitmap, it rounds that bitmap. With no bitmap and an empty headUrl,
	 * it rounds the default avatar. With no bitmap and a non-empty headUrl, it changes nothing
	 * here. Logged out, it posts message 2 with the tab_account drawable id in arg1 and a null
	 * obj.
	 */
	private void loadAvatar() {
		if (!CoreConfig.tabsEnabled) {
			return;
		}

		if (LoginManager.isLoggedIn()) {
			User u = LoginManager.getCurrentUser();
			Bitmap b = u.getAvatar();
			if (b != null) {
				updateAvatar(b);
			} else {
				if (TextUtils.isEmpty(u.headUrl)) {
					updateAvatar(((BitmapDrawable) AppContext.getContext().getResources().getDrawable(DrawableRes.default_avatar))
							.getBitmap());
				}
			}
		} else {
			int defaultAvatarId = DrawableRes.tab_account;
			handler.obtainMessage(2, defaultAvatarId, 0).sendToTarget();
		}
	}

	private void setupFeatureButton(final Context context) {
		final Hashtable map = AppContext.getFeatureTable();
		View features = rootLayout.findViewById(IdRes.feature_button);
		// The button shows only when the feature table is non-empty and the feature check passes.
		// A click pushes a TipPage onto the current top page, which must be a BasePage.
		if (!map.isEmpty() && LanvotecFeatureManager.hasFeature(16384L)) {
			features.setVisibility(View.VISIBLE);
			features.setOnTouchListener(new NoopTouchListener());
			features.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TipPage page = new TipPage(context, AppContext.getFeatureList(context),
							null);
					((BasePage) widgetManager.getTopItem())
							.pushPage(context, page);
				}
			});
		} else {
			features.setVisibility(View.GONE);
		}
	}

	/**
	 * destroyed is set first so queued handler messages are ignored. Observers are removed so
	 * update() is no longer called on the cleared fields.
	 */
	private void destroy(Context context) {
		destroyed = true;
		NotificationCenter.removeObserver(this);
		callback = null;
		if (widgetManager != null) {
			widgetManager.release(context);
		}
		widgetManager = null;

		if (tabSwitcher != null) {
			tabSwitcher.clearItems();
		}
		tabSwitcher = null;

		rootLayout = null;
	}

	public void updateBadge() {
		// The badge is visible only when BaseInfo.appType is 1.
		rootLayout.findViewById(IdRes.dev_badge).setVisibility(
				BaseInfo.appType == 1 ? View.VISIBLE
						: View.GONE);
	}

	/**
	 * With tabs on, it selects the tab with this id, or does nothing once destroyed. With tabs
	 * off, tabId is ignored and the top item is replaced by a message box list page.
	 */
	public void switchTab(int tabId) {
		if (CoreConfig.tabsEnabled) {
			if (tabSwitcher != null) {
				tabSwitcher.selectById(tabId);
			}
		} else {
			Context context = AppContext.getContext();
			MsgBoxListPage page = new MsgBoxListPage(context, null);
			widgetManager
					.replaceItem(context, page, null, null);
		}
	}

	public void close(Context context) {
		// The window-showing flag is only cleared when a callback is attached. For MainDialog,
		// release() dismisses the dialog.
		if (callback != null) {
			callback.release(context);
			CoreSettings.getInstance().setWindowShowing(false);
		}

		if (CoreConfig.friendsEnabled) {
			LoginGate.setPending(true);
		}

		destroy(context);
	}

	public void setCallback(WindowCallback callback) {
		// The dialog's content is set from the root layout before the callback is stored, so
		// close() can rely on it.
		if (null != callback) {
			callback.setOverlayView(getRootLayout());
		}
		this.callback = callback;
	}

	public View getRootLayout() {
		return rootLayout;
	}

	public void handleBack(Context context) {
		// With more than one item, back pops a page. With one item or fewer, a second press within
		// 3000 ms closes the window. For example, presses at 10000, 12000 and 16000 give a toast,
		// then a close, then a toast again.
		if (widgetManager.getItemCount() > 1) {
			widgetManager.popItem(context);
		} else {
			if (System.currentTimeMillis() - lastBackTime < 3000) {
				close(context);
			} else {
				Toaster.show(StringRes.press_back_again);
			}
			// Updated after both branches, so each toast restarts the 3000 ms window.
			lastBackTime = System.currentTimeMillis();
		}
	}

	DialogView getWidgetManager() {
		return widgetManager;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (destroyed) {
			return false;
		}
		switch (msg.what) {
		// Message 2 carries either a bitmap in obj with arg1 0, or a drawable id in arg1 with a
		// null obj.
		case 2:
			if (CoreConfig.tabsEnabled) {
				TabItem item = tabSwitcher.findItem(1003);
				if (null != item) {
					setAvatarImage(item.getIcon(), (Bitmap) msg.obj, msg.arg1);
				}
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void update(Observable observable, Object data) {
		// The null check is also covered by instanceof, which is false for null.
		if (data == null || !(data instanceof EventMessage)) {
			return;
		}
		EventMessage event = (EventMessage) data;
		if (event.matches("elmetia.notification.account.useravatarchanged")) {
			loadAvatar();
		} else if (event.matches("com.elmetia.notification.usertoken.expired")) {
			Toaster.show(StringRes.token_expired);
			// On token expiry, a toast is shown and the account tab (1003) is selected.
			switchTab(1003);
		}
		// Badge events are checked separately from the avatar and token branch above.
		if (CoreConfig.tabsEnabled) {
			if (event.matches("com.elmetia.newmsgstatus.changed")
					|| event.matches("com.elmetia.notification.newmsgtip.switch.changed")) {
				updateTabStates();
			}
		}
	}

}
