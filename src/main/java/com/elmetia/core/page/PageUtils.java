/*
 * Static helpers that pages call for login gating, popup menus, links, image previews and errors.
 * checkLogin and ensureLogin lead into handleTokenExpired, which may present an SnsLoginPage
 * carrying LoginSettings under login_settings. showPopupMenu gives each menu item its index in the
 * list as its id, so MenuActionListener can map a selection back to its object. fetchUserInfo
 * suspends a page until UserInfoListener resumes it, and showImagePreview defers its work to the
 * main looper through ImagePreviewHandler.
 */
package com.elmetia.core.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.lanvotec.util.KTLog;
import com.elmetia.account.api.AccountApi;
import com.elmetia.account.ui.SnsLoginPage;
import com.elmetia.account.ui2.UserProfilePage;
import com.elmetia.core.AppContext;
import com.elmetia.core.CoreConfig;
import com.elmetia.login.LoginManager;
import com.elmetia.login.LoginSettings;
import com.elmetia.model.User;
import com.elmetia.open.ElmeTia;
import com.elmetia.open.KTError;
import com.elmetia.resources.DimenRes;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.Toaster;
import com.elmetia.ui.BasePage;
import com.elmetia.validation.LengthRule;
import com.elmetia.validation.TextViewValidator;
import com.elmetia.validation.ValidatorFactory;
import com.elmetia.widget.popupmenu.MenuConfig;
import com.elmetia.widget.popupmenu.MenuList;
import com.elmetia.widget.popupmenu.PopupMenu;
import com.elmetia.widget.popupmenu.MenuItemImpl;

import java.util.ArrayList;
import java.util.HashMap;

public class PageUtils {
    /**
     * The page stays suspended until UserInfoListener gets the reply; the value returned is
     * whatever AccountApi.requestUserInfo returns.
     */
    public static int fetchUserInfo(Context context, BasePage page) {
        page.suspend();
        return AccountApi.requestUserInfo(new UserInfoListener(page, context));
    }

    /**
     * Returns null when the context is null or not an Activity, because the inflater is taken from
     * the Activity.
     */
    public static View inflateTextView(Context context, String text, ViewGroup parent) {
        TextView tv = null;
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                tv = (TextView) activity.getLayoutInflater().inflate(LayoutRes.textItemLayout, null);
                tv.setText(text);
            }
        }

        return tv;
    }

    /**
     * With the message box enabled, an Intent asking for action-open-msgbox is posted to
     * PanelRouter, carrying target-module 1004 unless the legacy flag is set; otherwise
     * PanelRouter.show runs with no intent.
     */
    public static final void openMessageBox() {
        if (CoreConfig.messageBoxEnabled) {
            Intent intent = new Intent();
            intent.putExtra("action", "action-open-msgbox");
            if (!CoreConfig.legacyMessageBox) {
                intent.putExtra("target-module", 1004);
            }
            PanelRouter.postShow(intent);
        } else {
            PanelRouter.show();
        }
    }

    /**
     * Two fixed options; menuType 2 preselects index 1, any other value index 0.
     */
    public static final void showDefaultPopupMenu(Context context, int menuType, View anchor, MenuCallback callback) {
        String title = context.getString(StringRes.menuTitle);
        ArrayList items = new ArrayList();
        items.add(context.getString(StringRes.menuOptionFirst));
        items.add(context.getString(StringRes.menuOptionSecond));

        showPopupMenu(context, title, items, 2 == menuType ? 1 : 0, anchor, callback);
    }

    /**
     * Does nothing when callback is null. Each title comes from callback.getItemTitle, falling
     * back to toString when that returns null, and each id is the item's index, so the third item
     * gets id 2.
     */
    public static void showPopupMenu(Context context, String title, ArrayList items, int selectedIndex, View anchor,MenuCallback callback) {
        if (callback != null) {
            int width = 0;
            int height = anchor.getHeight();
            Resources res = context.getResources();

            MenuConfig config = new MenuConfig();

            MenuList menu = new MenuList(context);
            int key = 0;
            for (Object item : items) {
                MenuItemImpl menuItem = new MenuItemImpl(context);
                String itemTitle = callback.getItemTitle(item);
                menuItem.setTitle(itemTitle == null ? item.toString() : itemTitle);
                menuItem.setItemId(key);
                menu.addItem(menuItem);
                key++;
            }

            config.layoutId = LayoutRes.menuLayout;
            config.style.itemLayout = LayoutRes.menuItemLayout;
            config.message = context.getString(StringRes.menuMessage);
            config.title = title;
            config.selectedIndex = selectedIndex;
            config.outsideTouchable = false;
            config.style.background = res.getDrawable(DrawableRes.menuBackground);

            config.menu = menu;
            PopupMenu popup = PopupMenu.create(context, config, anchor.getWidth() - width, height, new MenuActionListener(callback, items));
            // AppContext.getContext() must return an Activity here, or the cast throws
            // ClassCastException.
            Resources resources = ((Activity)AppContext.getContext()).getResources();
            // While width is 0, both branches give the same y offset, e.g. -48 for an anchor 48 px
            // tall.
            if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                popup.showAsDropDown(anchor, 0, -height);
            } else {
                popup.showAsDropDown(anchor, 0, -height - width);
            }
        }
    }

    /**
     * Called by ListScrollListener when a touch scroll begins; a null group is ignored.
     */
    public static void clearFocusInGroup(ViewGroup group) {
        if (group != null) {
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = group.getChildAt(i);
                view.clearFocus();
            }
        }
    }

    /**
     * Replaces any scroll listener already set, since AbsListView keeps only one.
     */
    public static void attachFocusClearListener(AbsListView listView) {
        if (listView != null) {
            listView.setOnScrollListener(new ListScrollListener());
        }
    }

    /**
     * Rules are added in order: the factory default first, then LengthRule(6, 18).
     */
    public static final void setupRequestConfig(final TextViewValidator validator) {
        validator.addRule(ValidatorFactory.createDefaultRule());
        validator.addRule(new LengthRule(6, 18));
    }

    public static final void requireLogin(BasePage page) {
        LoginSettings settings = new LoginSettings();
        showLogin(page, settings);
    }

    /**
     * Settings reach SnsLoginPage under login_settings, the same key handleTokenExpired uses, and
     * the page is presented with AppContext's context.
     */
    public static final void showLogin(BasePage page, LoginSettings settings) {
        HashMap data = new HashMap();
        data.put("login_settings", settings);
        BasePage nextPage = new SnsLoginPage(AppContext.getContext(), null, data);
        page.presentPage(AppContext.getContext(), nextPage);
    }

    /**
     * nextAction 1 shows a toast and presents the login page. 2 shows a toast and presents
     * a login page with forceLogin set. 3 presents the login page with no toast. Any other value,
     * or a null page, does nothing.
     */
    public static void handleTokenExpired(BasePage page, int nextAction) {
        if (page != null) {
            Context context = AppContext.getContext();
            KTLog.v("YpPageUtils", "processUserTokenExpired " + page.getClass().getName());
            // Case 1 goes through requireLogin while cases 2 and 3 build the page inline; apart
            // from the toast, cases 1 and 3 present the same page, and case 2 differs only by
            // forceLogin.
            switch (nextAction) {
                case 1:
                    Toaster.show(StringRes.tokenExpiredToast);
                    requireLogin(page);
                    break;
                case 2:
                {
                    Toaster.show(StringRes.tokenExpiredToast);

                    LoginSettings settings = new LoginSettings();
                    settings.forceLogin = true;
                    HashMap data = new HashMap();
                    data.put("login_settings", settings);
                    BasePage nextPage = new SnsLoginPage(context, null, data);
                    page.presentPage(context, nextPage);
                }
                break;
                case 3:
                {
                    LoginSettings settings = new LoginSettings();

                    HashMap data = new HashMap();
                    data.put("login_settings", settings);
                    BasePage nextPage = new SnsLoginPage(context, null, data);
                    page.presentPage(context, nextPage);
                }
                break;
            }
        }
    }

    /**
     * Anything other than a User, or a null page, is ignored; the profile is pushed with pushPage,
     * not presented like the login pages.
     */
    public static final void openModelDetail(BasePage page, Object model) {
        if (model != null && model instanceof User && page != null) {
            Context context = AppContext.getContext();
            User user = (User) model;

            HashMap data = new HashMap();
            data.put("model", user);
            UserProfilePage nextPage = new UserProfilePage(context, null, data);
            page.pushPage(context, nextPage);
        }
    }

    /**
     * Opens a message's link: a web or store link in the app that handles it, any other link as
     * a deep link for the game.
     */
    public static void handleLink(Context context, BasePage page, String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        if (link.startsWith("http://") || link.startsWith("https://") || link.startsWith("market://")) {
            Toaster.openUrl(link);
        } else {
            ElmeTia.dispatchDeepLink(link);
        }
    }

    /**
     * Any error that is not a KTError, null included, shows no toast.
     */
    public static final void showError(Object error) {
        if (error instanceof KTError) {
            KTError ypError = (KTError) error;
            Toaster.show(ypError.description);
        }
    }

    /**
     * Posts nothing only when all three inputs are null; an empty path or URL still posts. Running
     * the callback on the main looper lets callers on any thread trigger the dialog.
     */
    public static void showImagePreview(byte[] data, String imagePath, String imageUrl) {
        if (data != null || imagePath != null || imageUrl != null) {
            Handler handler = new Handler(Looper.getMainLooper(), new ImagePreviewHandler(data,imagePath,imageUrl));
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Action 3 presents the login page without a toast when no one is logged in.
     */
    public static boolean checkLogin(BasePage page) {
        return ensureLogin(page, 3);
    }

    /**
     * Uses the large dimension on tablets, as Toaster.isTablet decides, converted to whole pixels.
     */
    public static int getPopupWidth() {
        Context context = AppContext.getContext();
        int resId;
        if (Toaster.isTablet(context)) {
            resId = DimenRes.popupWidthLarge;

        } else {
            resId = DimenRes.popupWidthSmall;
        }
        return context.getResources().getDimensionPixelSize(resId);
    }

    /**
     * Logged in, it returns true with no side effects; otherwise it calls handleTokenExpired,
     * which ignores actions outside 1 to 3, and returns false.
     */
    public static boolean ensureLogin(BasePage page, int action) {
        boolean logined = true;
        if (!LoginManager.isLoggedIn()) {
            handleTokenExpired(page, action);
            logined = false;
        }

        return logined;
    }

    /**
     * Same tablet choice as getPopupWidth, for the height dimensions.
     */
    public static int getPopupHeight() {
        Context context = AppContext.getContext();
        int resId;
        if (Toaster.isTablet(context)) {
            resId = DimenRes.popupHeightLarge;

        } else {
            resId = DimenRes.popupHeightSmall;
        }
        return context.getResources().getDimensionPixelSize(resId);
    }
}
