/*
 * Collects a nickname, a gender code and an optional avatar, then either uploads them through
 * AccountApi.updateProfile or skips straight to finishing the login. onViewReady ties a nickname
 * validator to the submit button. A gender tap opens a popup menu that sets accountType and its
 * label. An avatar tap starts GetPhotoActivity and receives the bitmap through the static
 * PhotoPicker callback. The picked bitmap is kept in avatar and turned into JPEG bytes only when
 * submit is tapped. The header's confirm button and a successful upload both end in finishLogin,
 * which hands control back to LoginManager and leaves the page.
 */
package com.elmetia.account.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.util.KeyboardUtils;
import com.lanvotec.util.bitmap.BitmapUtil;
import com.elmetia.account.api.AccountApi;
import com.elmetia.activity.GetPhotoActivity;
import com.elmetia.activity.PhotoCallback;
import com.elmetia.activity.PhotoPicker;
import com.elmetia.core.page.MenuCallback;
import com.elmetia.core.page.PageUtils;
import com.elmetia.core.page.TabbarFactory;
import com.elmetia.core.page.TabbarOptions;
import com.elmetia.login.LoginManager;
import com.elmetia.login.LoginSettings;
import com.elmetia.model.User;
import com.elmetia.open.KTError;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.Toaster;
import com.elmetia.ui.BasePage;
import com.elmetia.validation.InputWatcher;
import com.elmetia.validation.LengthRule;
import com.elmetia.validation.TextViewValidator;
import com.elmetia.validation.ValidatorFactory;

import java.util.HashMap;

/**
 * Profile page in the login flow: nickname, gender and an optional avatar. The header's confirm
 * button and a successful submit both end in finishLogin.
 */
public class AccountInfoPage extends BasePage {

	private InputWatcher inputWatcher;
	/**
	 * Gender code sent as User.gender: 0 until the menu is used, then 1 for the first menu row and
	 * 2 for any other row.
	 */
	int accountType = 0;
	/**
	 * Last picked photo, without the circle and border added for display; null means submit sends
	 * no avatar bytes.
	 */
	Bitmap avatar;
	/**
	 * Set while the gender menu is open so a second tap cannot open another menu; it is cleared on
	 * dismiss or on selection.
	 */
	boolean submitting;
	private LoginSettings loginSettings;

	public AccountInfoPage(Context context, Intent intent, HashMap p) {
		super(context, intent, p);
		if (p != null) {
			// Read from the map key login_settings; getViewType and finishLogin both read this
			// field, so callers are expected to supply it.
			loginSettings = (LoginSettings) p.get("login_settings");
		}
	}

	@Override
	protected int getViewType() {
		return this.loginSettings.viewType;
	}

	@Override
	protected int[] getClickIds() {
		return new int[] { IdRes.profile_submit_button, IdRes.gender_selector, IdRes.avatar_image };
	}

	@Override
	protected int getLayoutId() {
		return LayoutRes.account_info_page;
	}

	@Override
	protected View createHeader(Context ctx) {
		TabbarOptions options = new TabbarOptions();
		options.title = ctx.getString(StringRes.account_info_title);
		options.iconStyle = 2;
		// The header's text button calls finishLogin directly, which skips the profile upload
		// entirely.
		options.text = this.getHostContext().getString(StringRes.header_confirm);
		options.clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishLogin();
			}
		};
		return TabbarFactory.createOverlay(ctx, this, options);
	}

	@Override
	protected void onViewReady(Context ctx, View v) {
		super.onViewReady(ctx, v);

		// Shows the bundled default avatar, drawn as a bordered circle, before any photo is
		// picked.
		setAvatarBitmap(null, DrawableRes.default_avatar);

		inputWatcher = new InputWatcher(v.findViewById(IdRes.profile_submit_button));
		TextViewValidator nameValidator = new TextViewValidator(
				(TextView) v.findViewById(IdRes.nickname_input));
		nameValidator.addRule(ValidatorFactory.createDefaultRule());
		nameValidator.addRule(new LengthRule(1, 128));
		inputWatcher.addValidator(nameValidator);
		// The watcher is built around the submit button and holds one validator, which accepts
		// nicknames of 1 to 128 characters; refresh evaluates the starting text once.
		inputWatcher.refresh();
	}

	private void setAvatarBitmap(Bitmap bm, int defaultResId) {
		// The default resource is loaded only when no bitmap was given. An id of 0 means no
		// fallback, so a null bm then clears the image. The cast requires the resource to be a
		// BitmapDrawable.
		if (bm == null && defaultResId != 0) {
			BitmapDrawable defaultDrawable = (BitmapDrawable) this.getHostContext()
					.getResources().getDrawable(defaultResId);
			bm = defaultDrawable.getBitmap();
		}

		if (bm != null) {
			int margin = 2;
			// Crops to a circle with a white border of margin 2; the avatar field keeps the bitmap
			// without the border.
			bm = BitmapUtil.createCircleBitmapWithBorder(bm, margin, Color.WHITE);
		}

		ImageView imageView = (ImageView) this.getContentView().findViewById(IdRes.avatar_image);
		imageView.setImageBitmap(bm);
	}

	/**
	 * Left empty, so starting this page triggers nothing extra.
	 */
	@Override
	public void onStart(Context ctx) {

	}

	@Override
	public void onDestroy(Context ctx) {
		// Drops the reference to the picked bitmap before the base class tears the page down.
		this.avatar = null;
		super.onDestroy(ctx);
	}

	@Override
	public void onClick(View view) {
		int i = view.getId();
		if (i == IdRes.profile_submit_button) {
			EditText edit = ((EditText) this.getContentView().findViewById(IdRes.nickname_input));
			String nickname = edit.getText().toString();
			User user = new User();
			user.gender = accountType;
			user.nickname = nickname;

			// JPEG encoding happens only at submit time, so picking several photos encodes just
			// the last one.
			byte[] avatarData = (this.avatar != null) ? BitmapUtil
					.bitmapToJpeg(avatar) : null;

			// showLoading is paired with the resume in the callback, which runs on both outcomes;
			// addPendingTag registers the request with the page.
			showLoading();
			this.addPendingTag(AccountApi.updateProfile(user, null, avatarData,
					new KTNetRequestListener() {

						@Override
						public void onNetRequestComplete(KTNetRequest request,
								boolean success, Object pv, Object ev) {
							resume();
							if (success) {
								finishLogin();
							} else {
								// On failure ev is cast to KTError, and its description becomes
								// the toast.
								KTError error = (KTError) ev;
								Toaster.show(error.description);
							}
						}
					}));
		} else if (i == IdRes.gender_selector) {
			if (!submitting) {
				submitting = true;
				KeyboardUtils.hideKeyboard(this.getContentView());
				PageUtils.showDefaultPopupMenu(this.getHostContext(), this.accountType,
						getContentView(), new MenuCallback() {

							@Override
							public void onDismiss() {
								submitting = false;
							}

							@Override
							public String getItemTitle(Object item) {
								return null;
							}

							@Override
							public void onItemSelected(int position, Object item) {
								submitting = false;
								// Row 0 maps to 1 and every other row maps to 2, so position 1
								// gives 2; updateGenderText then shows the matching label.
								accountType = position == 0 ? 1 : 2;
								updateGenderText();
							}

						});
			}
		} else if (i == IdRes.avatar_image) {
			Activity activity = (Activity) this.getHostContext();
			Intent i1 = new Intent();
			i1.setClass(activity, GetPhotoActivity.class);
			i1.putExtra("need_crop", true);

			// The callback sits in a shared static field and is replaced on each tap, so only the
			// latest page receives the photo. A null bitmap leaves the current avatar as it is.
			PhotoPicker.callback = new PhotoCallback() {

				@Override
				public void onPhotoPicked(Bitmap bitmap, String dataPath) {
					if (bitmap != null) {
						avatar = bitmap;
						setAvatarBitmap(avatar, 0);
					}
				}
			};
			activity.startActivity(i1);
		}
	}

	void updateGenderText() {
		TextView gender = (TextView) getContentView().findViewById(IdRes.gender_text);
		// Only codes 1 and 2 have labels; the starting 0 leaves the text as the layout set it.
		if (accountType == 1) {
			gender.setText(StringRes.gender_male);
		} else if (accountType == 2) {
			gender.setText(StringRes.gender_female);
		}
	}

	void finishLogin() {
		// LoginManager completes the login with this page's settings, and switchPage with null
		// arguments then moves away from this page.
		LoginManager.finishLogin(this.getHostContext(), this.loginSettings, this);
		this.switchPage(getHostContext(), null, null);
	}
}
