/*
 * Shows and edits the logged-in user's account: nickname, username, gender, password state, email
 * and phone binding, avatar and the new-message switch. onViewReady calls refreshPage, which fills
 * every section once. After that, onNotification re-runs single refresh methods when the six
 * observed account events arrive. Clicks open edit pages, the photo picker, the gender menu or the
 * logout path. A gender change goes from showGenderDialog through GenderSelectListener and
 * updateGender to GenderUpdateListener, whose gender notification leads back to refreshGender;
 * bindView and genderRequesting are the state shared along these steps.
 */
package com.elmetia.account.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.elmetia.account.api.AccountApi;
import com.elmetia.activity.GetPhotoActivity;
import com.elmetia.activity.PhotoPicker;
import com.elmetia.addfriends.ContactsFriendActivity;
import com.elmetia.core.AppContext;
import com.elmetia.core.ClientManager;
import com.elmetia.core.page.PageUtils;
import com.elmetia.core.page.TabbarFactory;
import com.elmetia.core.page.TabbarOptions;
import com.elmetia.login.LoginManager;
import com.elmetia.model.User;
import com.elmetia.open.LanvotecFeatureManager;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.Tools;
import com.elmetia.ui.BasePage;
import com.elmetia.ui2.DialogHelper;

public class AccountSettingsPage extends BasePage implements CompoundButton.OnCheckedChangeListener {

    /**
     * Holds the first view passed to refreshPage; later calls keep that original value.
     */
    private View rootView;
    /**
     * The password_layout row, found in refreshPage. refreshEmailBind and refreshPhoneBind also
     * change its visibility, so they rely on refreshPage having assigned it.
     */
    private View bindView;

    public AccountSettingsPage(Context context, Intent intent) {
        super(context, intent);
        // Each name registered here has a matching branch in onNotification, so adding an event
        // needs both.
        NotificationCenter.addObserver(this, "elmetia.notification.account.email.bind");
        NotificationCenter.addObserver(this, "com.elmetia.notification.account.gender.changed");
        NotificationCenter.addObserver(this, "com.elmetia.notification.account.nickname.changed");
        NotificationCenter.addObserver(this, "elmetia.notification.account.useravatarchanged");
        NotificationCenter.addObserver(this, "com.elmetia.notification.account.password.set");
        NotificationCenter.addObserver(this, "elmetia.notification.account.phone.bind");
    }

    private void refreshPage(View viewRoot, boolean firstTime) {

        if (rootView == null) {
            rootView = viewRoot;
        }
        View btnLogout = viewRoot.findViewById(IdRes.logout_button);

        // Hidden only when there is no email, no phone and no password. The email and phone
        // refreshes below may show it again, and the account-ready block at the end overrides
        // both.
        bindView = viewRoot.findViewById(IdRes.password_layout);
        if (!isEmailBound() && !isPhoneBound() && !hasPassword()) {
            bindView.setVisibility(View.GONE);
        }

        refreshNickname();

        User user = LoginManager.getCurrentUser();

        View usernameView = viewRoot.findViewById(IdRes.username_layout);
        if (usernameView != null) {
            // An empty or null username hides the whole username row.
            boolean showUsername = !TextUtils.isEmpty(user.username);
            usernameView.setVisibility(showUsername ? View.VISIBLE : View.GONE);
            if (showUsername) {
                TextView nameView = (TextView) viewRoot.findViewById(IdRes.username_text);

                if (nameView != null) {
                    nameView.setText(user.username);
                }
            }
        }
        // refreshGender sets the gender label.
        refreshGender();
        refreshPasswordState();
        refreshEmailBind();
        refreshPhoneBind();
        refreshAvatar();


        //new msg tips
        CheckBox newMsgTip = (CheckBox) viewRoot.findViewById(IdRes.new_message_tip_checkbox);
        // The listener is attached before setChecked. So when the stored value differs from the
        // box's current state, setChecked triggers onCheckedChanged, which saves the user and
        // posts the switch notification.
        newMsgTip.setOnCheckedChangeListener(this);
        User currentUser = LoginManager.getCurrentUser();
        if (currentUser != null)
            newMsgTip.setChecked(currentUser.receiveNewStatus);

        // Runs last, so it overrides the earlier visibility. Example: with an email bound,
        // refreshEmailBind shows bindView, and then this hides it when the user's hasPassword() is
        // false.
        if (LoginManager.isAccountReady()) {
            btnLogout.setVisibility(View.GONE);
            usernameView.setVisibility(View.GONE);
            bindView.setVisibility(LoginManager.getCurrentUser().hasPassword() ?
                    View.VISIBLE : View.GONE);
        }
    }

    /**
     * True while the gender menu is open. showGenderDialog sets it and GenderSelectListener clears
     * it on a selection or on dismiss, so a second tap cannot open another menu.
     */
    boolean genderRequesting;

    /**
     * Called by GenderSelectListener. This suspend() is matched by resume() at the start of
     * GenderUpdateListener, on success or failure. The change is sent on a copy with headUrl
     * cleared and the new gender set; the current user's gender changes only after the request
     * succeeds.
     */
    void updateGender(int gender) {
        suspend();
        final User currentUser = LoginManager.getCurrentUser();
        final User tempUser = currentUser.copy();
        tempUser.headUrl = null;
        tempUser.gender = gender;
        AccountApi.updateProfile(tempUser, null, null, new GenderUpdateListener(this, currentUser, gender));
    }

    private void refreshNickname() {
        if (LoginManager.isLoggedIn()) {

            //touch nickname
            View nicknameTouchArea = (View) getContentView().findViewById(IdRes.nickname_touch_area);
            if (nicknameTouchArea != null) {

                // The touch area shows only with feature 65536L, the same flag getClickIds checks
                // before listening to nickname_layout.
                nicknameTouchArea.setVisibility(LanvotecFeatureManager.hasFeature(65536L) ? View.VISIBLE : View.GONE);
            }
            TextView tvNickname = (TextView) getContentView().findViewById(IdRes.nickname_text);
            tvNickname.setText(LoginManager.getCurrentUser().nickname);

        }
    }

    /**
     * Also called from refreshPhoneBind and onResume, so returning to this page re-reads the
     * password state.
     */
    private void refreshPasswordState() {
        if (LoginManager.isLoggedIn()) {
            Context context = getHostContext();
            TextView tvPassword = (TextView) getContentView().findViewById(IdRes.password_text);
            if (hasPassword()) {
                tvPassword.setText(context.getString(StringRes.password_change));
            } else {
                tvPassword.setText(context.getString(StringRes.not_set));
            }
        }
    }

    private void refreshGender() {

        if (!LoginManager.isLoggedIn()) {
            return;
        }
        User user = LoginManager.getCurrentUser();
        TextView tvGender = (TextView) getContentView().findViewById(IdRes.gender_text);

        // Gender codes are 1 for male and 2 for female. Any other value, including 0, shows "not
        // set". GenderSelectListener sends the same codes.
        int textId = StringRes.not_set;
        switch (user.gender) {
            case 1:
                textId = StringRes.gender_male;
                break;
            case 2:
                textId = StringRes.gender_female;
                break;
        }
        tvGender.setText(textId);
    }

    private void refreshAvatar() {
        if (!LoginManager.isLoggedIn()) {
            return;
        }
        User user = LoginManager.getCurrentUser();
        ImageView ivUserIcon = (ImageView) getContentView().findViewById(IdRes.avatar_image);
        Bitmap bitmapIcon = user.getAvatar();
        if (bitmapIcon != null) {
            ivUserIcon.setImageBitmap(bitmapIcon);
        } else {
            // If there is no cached bitmap but headUrl is set, the image is left as it is. The
            // default avatar is used only when both are missing.
            if (TextUtils.isEmpty(user.headUrl)) {
                ivUserIcon.setImageResource(DrawableRes.default_avatar);
            }
        }
    }

    private void refreshEmailBind() {
        View contentRoot = getContentView();
        Context context = getHostContext();
        TextView tvEmail = (TextView) contentRoot.findViewById(IdRes.email_text);
        LinearLayout email_none = (LinearLayout) contentRoot.findViewById(IdRes.email_none_layout);
        // When bound, this shows the address and the bound text and forces bindView visible. When
        // unbound, it shows the indicator and the none layout; the binder text reads bound when
        // Tools.getSession() is non-null, and bind now otherwise.
        if (isEmailBound()) {
            bindView.setVisibility(View.VISIBLE);
            contentRoot.findViewById(IdRes.email_bind_indicator).setVisibility(View.GONE);
            tvEmail.setText(LoginManager.getCurrentUser().email);
            email_none.setVisibility(View.GONE);
            ((TextView) contentRoot.findViewById(IdRes.email_binder_text)).setText(context.getString(StringRes.bound));
        } else {
            contentRoot.findViewById(IdRes.email_bind_indicator).setVisibility(View.VISIBLE);
            email_none.setVisibility(View.VISIBLE);
            tvEmail.setText(context.getString(StringRes.unbound));
            TextView tvBinder = (TextView) contentRoot.findViewById(IdRes.email_binder_text);
            if (Tools.getSession() != null) {
                tvBinder.setText(context.getString(StringRes.bound));
            } else {
                tvBinder.setText(context.getString(StringRes.bind_now));
            }

        }
    }


    private void refreshPhoneBind() {
        View contentRoot = getContentView();
        Context context = getHostContext();
        TextView tvPhone = (TextView) contentRoot.findViewById(IdRes.phone_text);
        LinearLayout phone_none = (LinearLayout) contentRoot.findViewById(IdRes.phone_none_layout);
        User currentLoginUser = LoginManager.getCurrentUser();
        View viewClickBind = contentRoot.findViewById(IdRes.phone_bind_layout);
        // Uses the same test as isPhoneBound. When a phone is bound, this also removes whatever
        // click and touch listeners the bind row had.
        if (!TextUtils.isEmpty(currentLoginUser.phoneNumber)) {
            bindView.setVisibility(View.VISIBLE);
            contentRoot.findViewById(IdRes.phone_bind_indicator).setVisibility(View.GONE);
            tvPhone.setText(currentLoginUser.phoneNumber);
            phone_none.setVisibility(View.GONE);
            viewClickBind.setOnClickListener(null);
            viewClickBind.setOnTouchListener(null);
        } else {
            contentRoot.findViewById(IdRes.phone_bind_indicator).setVisibility(View.VISIBLE);
            phone_none.setVisibility(View.VISIBLE);
            tvPhone.setText(context.getString(StringRes.unbound));
        }
        // Refreshes the password label after the phone state, so the phone-bind event updates it
        // too.
        refreshPasswordState();
    }

    /**
     * These three helpers read the current user without a null check, so they require a logged-in
     * user.
     */
    private boolean isEmailBound() {
        User user = LoginManager.getCurrentUser();
        return !TextUtils.isEmpty(user.email);
    }

    private boolean isPhoneBound() {
        User user = LoginManager.getCurrentUser();
        return !TextUtils.isEmpty(user.phoneNumber);
    }

    private boolean hasPassword() {
        User user = LoginManager.getCurrentUser();
        // password is numeric; any value above 0 counts as set, so 0 and negative values mean no
        // password.
        return user.password > 0;
    }

    private void showGenderDialog() {
        // Ignores taps while a menu is already open, and stops when PageUtils.checkLogin returns
        // false.
        if (genderRequesting) {
            return;
        }
        if (!PageUtils.checkLogin(this)) {
            return;
        }

        final User user = LoginManager.getCurrentUser();
        genderRequesting = true;
        // Passes the current gender code, and the user as read now; GenderSelectListener compares
        // the choice against this captured user.
        PageUtils.showDefaultPopupMenu(getHostContext(), user.gender, getContentView(), new GenderSelectListener(this, user));
    }

    @Override
    protected View createHeader(Context context) {
        TabbarOptions options = new TabbarOptions();
        options.showLeftButton = true;
        options.title = context.getString(StringRes.account_settings_title);
        View tabHeader = TabbarFactory.createOverlay(context, this, options);
        return tabHeader;
    }

    @Override
    protected void onViewReady(Context context, View rootView) {
        super.onViewReady(context, rootView);
        // Fills every section; bindView is first assigned during this call.
        refreshPage(rootView, true);
    }

    @Override
    public void onNotification(EventMessage event) {
        // Each event refreshes only its own section; the gender event goes to refreshGender.
        if (event.matches("elmetia.notification.account.email.bind")) {
            refreshEmailBind();
        } else if (event.matches("com.elmetia.notification.account.nickname.changed")) {
            refreshNickname();
        } else if (event.matches("com.elmetia.notification.account.password.set")) {
            refreshPasswordState();
        } else if (event.matches("com.elmetia.notification.account.gender.changed")) {
            refreshGender();
        } else if (event.matches("elmetia.notification.account.useravatarchanged")) {
            refreshAvatar();
        } else if (event.matches("elmetia.notification.account.phone.bind")) {
            refreshPhoneBind();
        }
    }

    @Override
    public int[] getClickIds() {
        // Both arrays match except for nickname_layout, which is listened to only under the same
        // feature flag that shows the nickname touch area.
        if (LanvotecFeatureManager.hasFeature(65536L)) {
            // return ids for listening click event
            return new int[]{
                    IdRes.settings_area_primary,
                    IdRes.settings_area_secondary,
                    IdRes.avatar_layout,
                    IdRes.password_layout,
                    IdRes.email_layout,
                    IdRes.phone_bind_layout,
                    IdRes.logout_button,
                    IdRes.gender_text,
                    IdRes.gender_layout,
                    IdRes.user_info_layout,
                    IdRes.nickname_layout
            };
        } else {
            return new int[]{
                    IdRes.settings_area_primary,
                    IdRes.settings_area_secondary,
                    IdRes.avatar_layout,
                    IdRes.password_layout,
                    IdRes.email_layout,
                    IdRes.phone_bind_layout,
                    IdRes.logout_button,
                    IdRes.gender_text,
                    IdRes.gender_layout,
                    IdRes.user_info_layout,
            };
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.account_settings_page;
    }

    @Override
    public void onDestroy(Context context) {
        super.onDestroy(context);
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        // Re-reads the password state each time the page resumes.
        refreshPasswordState();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Writes the new value to the current user, saves it with LoginManager.updateUser and
        // broadcasts the switch change. When logged out nothing is saved, but the box keeps its
        // new state.
        if (buttonView.getId() == IdRes.new_message_tip_checkbox) {
            if (LoginManager.isLoggedIn()) {
                User currentUser = LoginManager.getCurrentUser();
                currentUser.receiveNewStatus = isChecked;
                LoginManager.updateUser(AppContext.getContext(), currentUser);
                NotificationCenter.postNotificationByName("com.elmetia.notification.newmsgtip.switch.changed");
            }
        }
    }

    @Override
    public void onClick(View clickView) {
        int id = clickView.getId();
        // The host context is cast to Activity for startActivity and the logout dialog, so this
        // page must be hosted by an Activity.
        Activity activity = (Activity) getHostContext();
        final User user = LoginManager.getCurrentUser();
        if (id == IdRes.avatar_layout) {
            Intent intent = new Intent();
            intent.setClass(activity, GetPhotoActivity.class);
            intent.putExtra("need_crop", true);
            // The static PhotoPicker.callback is set before the activity starts, so the picker can
            // pass its result to AvatarPickCallback with the user captured at click time.
            PhotoPicker.callback = new AvatarPickCallback(this, user);
            activity.startActivity(intent);
        } else if (id == IdRes.password_layout) {
            // Only a user with a password opens the change-password editor; otherwise the tap does
            // nothing.
            if (hasPassword()) {
                Intent intent = new Intent();
                intent.putExtra(AccountInfoEditFragment.EXTRA_EDIT_TYPE, AccountInfoEditFragment.EDIT_TYPE_CHANGE_PASSWORD);
                AccountInfoEditFragment editFragment = new AccountInfoEditFragment(AppContext.getContext(), intent);
                pushPage(AppContext.getContext(), editFragment);
            }
        } else if (id == IdRes.email_layout) {
            // Only an unbound email opens the bind editor; a bound address is not editable here.
            if (!isEmailBound()) {
                Intent intent = new Intent();
                intent.putExtra(AccountInfoEditFragment.EXTRA_EDIT_TYPE, AccountInfoEditFragment.EDIT_TYPE_BIND_EMAIL);
                AccountInfoEditFragment editFragment = new AccountInfoEditFragment(AppContext.getContext(), intent);
                pushPage(AppContext.getContext(), editFragment);
            }
        } else if (id == IdRes.phone_bind_layout) {
            PhoneBindFragment phoneBindFragment = new PhoneBindFragment(getHostContext(), null, null);
            pushPage(getHostContext(), phoneBindFragment);
        } else if (id == IdRes.logout_button) {
            // With an email or phone bound, logout runs at once: it flags contacts for reload,
            // logs out, calls enter and reloads the client. Otherwise a confirmation dialog is
            // shown, with this page handling its actions.
            if (isEmailBound() || isPhoneBound()) {
                ContactsFriendActivity.needLoad = true;
                LoginManager.logout();
                enter(getHostContext());
                ClientManager.getInstance().reload(false);
            } else {
                DialogHelper.showActionDialog(activity, this, LayoutRes.logout_dialog
                        , StringRes.logout_dialog_title, StringRes.logout_dialog_positive,
                        StringRes.logout_dialog_negative);
            }
        } else if (id == IdRes.gender_layout) {
            showGenderDialog();
        } else if (id == IdRes.user_info_layout) {
            addPendingTag(PageUtils.fetchUserInfo(getHostContext(), this));
        } else if (id == IdRes.nickname_layout) {
            Intent intent = new Intent();
            intent.putExtra(AccountInfoEditFragment.EXTRA_EDIT_TYPE, AccountInfoEditFragment.EDIT_TYPE_NICKNAME);
            AccountInfoEditFragment editFragment = new AccountInfoEditFragment(AppContext.getContext(), intent);
            pushPage(AppContext.getContext(), editFragment);
        }
    }
}
