/*
 * Edits one account attribute, chosen by the "type" extra: change password, edit nickname, bind
 * email or set password. Once the view is inflated, onViewReady looks up every widget and hides
 * it. initContent then runs the matching setup method, which reveals that mode's fields and
 * attaches its confirm handler, and submitByType attaches validators to the confirm button. Each
 * confirm handler checks input locally and sends an AccountApi request built from a copy of
 * account. On success it updates and saves the cached current user and closes the page through
 * switchPage; errors go to PageUtils.showError.
 */
package com.elmetia.account.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.util.KeyboardUtils;
import com.elmetia.account.api.AccountApi;
import com.elmetia.core.AppContext;
import com.elmetia.core.page.PageUtils;
import com.elmetia.core.page.TabbarFactory;
import com.elmetia.core.page.TabbarOptions;
import com.elmetia.login.LoginManager;
import com.elmetia.model.User;
import com.elmetia.open.KTError;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.Toaster;
import com.elmetia.tools.Tools;
import com.elmetia.ui.BasePage;
import com.elmetia.validation.InputWatcher;
import com.elmetia.validation.LengthRule;
import com.elmetia.validation.TextViewValidator;
import com.elmetia.validation.ValidatorFactory;

public class AccountInfoEditFragment extends BasePage {

	public AccountInfoEditFragment(Context context, Intent intent) {
		super(context, true);
		// A missing "type" extra falls back to EDIT_TYPE_CHANGE_PASSWORD. The current user is read
		// once here and kept as account for the page's lifetime.
		editType = intent.getIntExtra(EXTRA_EDIT_TYPE, EDIT_TYPE_CHANGE_PASSWORD);
		account = LoginManager.getCurrentUser();
	}

	/**
	 * Values of the "type" extra. They pick the header title in createHeader, the setup method in
	 * initContent and the validator rules in submitByType.
	 */
	public static final int	EDIT_TYPE_CHANGE_PASSWORD	= 0;
	public static final int	EDIT_TYPE_NICKNAME			= 1;
	public static final int	EDIT_TYPE_BIND_EMAIL		= 2;
	public static final int	EDIT_TYPE_SET_PASSWORD		= 3;

	/**
	 * Inclusive bounds that validatePassword checks against Tools.getTextLength. For example, a
	 * 5-character password fails and an 18-character one passes.
	 */
	public static final int	MAX_PASSWORD_LENGTH			= 18;
	public static final int	MIN_PASSWORD_LENGTH			= 6;

	/**
	 * Upper bound for a nickname. It is used by the LengthRule in submitByType and in the hint and
	 * error text, which both show the range 1 to 128.
	 */
	public static final int	MAX_NICKNAME_LENGTH			= 128;

	/**
	 * Equals MAX_PASSWORD_LENGTH (18). It is applied as a LengthFilter in both modes that switch
	 * inputField to a password input type.
	 */
	public static final int	MAX_PASSWORD_INPUT_LENGTH	= MAX_PASSWORD_LENGTH;

	public final static String	EXTRA_EDIT_TYPE				= "type";

	/**
	 * inputField is the primary entry in every mode. secondInputField is shown only for the new
	 * password when changing it, or for a password when binding email to an account whose password
	 * is 0.
	 */
	EditText					inputField;
	EditText					secondInputField;
	private TextView			confirmButton;
	private View				secondaryLayout;

	private TextView			titleView;

	/**
	 * Snapshot of the logged-in user taken in the constructor. Requests are built from
	 * account.copy(), so the snapshot changes only inside success callbacks.
	 */
	User						account;

	private int					editType;

	/**
	 * 校验邮箱：不能为空且格式须合法
	 */
	private boolean validateEmail(String email) {
		if (Toaster.isBlank(email)) {
			Toaster.show(StringRes.enter_email);
			return false;
		} else if (!email.matches("^([a-zA-Z0-9_.-])+@(([a-zA-Z0-9-])+\\.)+([a-zA-Z0-9]{2,4})+$")) {
			Toaster.show(StringRes.invalid_email);
			return false;
		}
		return true;
	}

	/**
	 * The second validator exists only if secondInputField is already visible, so the mode setup
	 * must run before this method. In PENDING_UPDATE it is used without a null check because
	 * setupChangePasswordMode has just made that field visible.
	 */
	private void submitByType(int type) {
		// The watcher is tied to confirmButton and refreshed only after every validator for this
		// mode has been registered.
		InputWatcher watcher = new InputWatcher(confirmButton);
		TextViewValidator validator = new TextViewValidator(inputField);
		TextViewValidator secondValidator = null;
		// Visibility is read here, so a second validator exists only in the modes whose setup
		// revealed the second field.
		if (secondInputField.getVisibility() == View.VISIBLE) {
			secondValidator = new TextViewValidator(secondInputField);
		}

		switch (type) {
			case EDIT_TYPE_CHANGE_PASSWORD:
				PageUtils.setupRequestConfig(validator);
				PageUtils.setupRequestConfig(secondValidator);
				watcher.addValidator(secondValidator);
				break;
			// Nickname mode checks the single field for a length of 1 to MAX_NICKNAME_LENGTH.
			case EDIT_TYPE_NICKNAME:
				validator.addRule(new LengthRule(1, MAX_NICKNAME_LENGTH));
				break;
			// In bind-email mode the password validator is added only when setupBindEmailMode
			// revealed the second field, which it does when account.password is 0.
			case EDIT_TYPE_BIND_EMAIL:
				validator.addRule(ValidatorFactory.createRule());
				if (secondValidator != null) {
					PageUtils.setupRequestConfig(secondValidator);
					watcher.addValidator(secondValidator);
				}
				break;
			// Set-password mode configures only the first field.
			case EDIT_TYPE_SET_PASSWORD:
				PageUtils.setupRequestConfig(validator);
				break;
		}
		// The first-field validator is registered in every mode, after any second-field validator.
		watcher.addValidator(validator);
		watcher.refresh();
	}

	/**
	 * 校验昵称不能为空
	 */
	private boolean validateNotEmpty(String nickName) {
		// The toast reuses the nickname hint format with 1 and MAX_NICKNAME_LENGTH, so a blank
		// nickname shows the same range text as the field hint.
		if (Toaster.isBlank(nickName)) {
			Toaster.show(String.format(getHostContext().getString(StringRes.nickname_hint), 1, MAX_NICKNAME_LENGTH));
			return false;
		}

		return true;
	}

	// 长度须在 6 到 18 之间，且只能包含字母、数字和下划线
	private boolean validatePassword(String password) {
		Context context = getHostContext();
		// How blank input is reported depends on the second field. With it null or GONE
		// (set-password mode), an empty string gets the length message. With it visible (change
		// password, or bind email without a password), a blank string gets enter_password.
		if (secondInputField == null || secondInputField.getVisibility() == View.GONE) {
			if (password == null || password.length() < 1) {
				Toaster.show(String.format(context.getString(StringRes.password_length), MIN_PASSWORD_LENGTH, MAX_PASSWORD_LENGTH));
				return false;
			}
		} else if (Toaster.isBlank(password)) {
			Toaster.show(StringRes.enter_password);
			return false;
		}

		// Length is measured with Tools.getTextLength rather than String.length(), and both bounds
		// produce the same message.
		if (Tools.getTextLength(password) > MAX_PASSWORD_LENGTH ||
				Tools.getTextLength(password) < MIN_PASSWORD_LENGTH) {
			Toaster.show(String.format(context.getString(StringRes.password_length), MIN_PASSWORD_LENGTH, MAX_PASSWORD_LENGTH));
			return false;
		}
		// Only ASCII letters, digits and underscore are allowed. For example, "abc_123" passes and
		// "abc-123" fails with invalid_password.
		if (!password.matches("^[a-zA-Z0-9_]+$")) {
			Toaster.show(StringRes.invalid_password);
			return false;
		}
		return true;
	}

	private void setTitle(String titleText) {
	}

	private void initContent() {
		// An editType outside the four constants runs no setup, so every widget stays hidden and
		// submitByType adds only the first-field validator.
		if (editType == EDIT_TYPE_CHANGE_PASSWORD) {
			setupChangePasswordMode();
		} else if (editType == EDIT_TYPE_NICKNAME) {
			setupEditNicknameMode();
		} else if (editType == EDIT_TYPE_BIND_EMAIL) {
			setupBindEmailMode();
		} else if (editType == EDIT_TYPE_SET_PASSWORD) {
			setupSetPasswordMode();
		}
		submitByType(editType);
	}

	@Override
	protected View createHeader(Context context) {
		TabbarOptions option = new TabbarOptions();
		option.showLeftButton = true;
		// This makes the same four-way choice as initContent; an unknown type leaves option.title
		// unset.
		if (editType == EDIT_TYPE_CHANGE_PASSWORD) {
			option.title = context.getString(StringRes.change_password);
		} else if (editType == EDIT_TYPE_NICKNAME) {
			option.title = context.getString(StringRes.edit_nickname);
		} else if (editType == EDIT_TYPE_BIND_EMAIL) {
			option.title = context.getString(StringRes.bind_email);
		} else if (editType == EDIT_TYPE_SET_PASSWORD) {
			option.title = context.getString(StringRes.set_password);
		}
		return TabbarFactory.createOverlay(context, this, option);
	}

	@Override
	protected void onViewReady(Context context, View v) {
		super.onViewReady(context, v);
		// bindClickListeners must run before initContent. It assigns the widget fields that every
		// setup method and submitByType dereference, and hiding everything first lets each mode
		// reveal only its own widgets.
		bindClickListeners(v);
		initContent();
	}

	@Override
	public void switchPage(Context context, Animation in, Animation out) {
		// Every success path closes the page through this override, so the keyboard is hidden from
		// inputField before leaving.
		KeyboardUtils.hideKeyboard(inputField);
		super.switchPage(context, in, out);
	}

	@Override
	public int[] getClickIds() {
		// The confirm button gets its listener directly in each setup method, so no ids go through
		// the base click dispatch and onClick below stays empty.
		return new int[] {};
	}

	@Override
	protected int getLayoutId() {
		return LayoutRes.account_info_edit;
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Only looks up the five widgets and sets each to GONE; listeners are attached later by the
	 * setup methods.
	 */
	public void bindClickListeners(View v) {
		inputField = (EditText) v.findViewById(IdRes.input_field);
		secondInputField = (EditText) v.findViewById(IdRes.second_input_field);
		confirmButton = (TextView) v.findViewById(IdRes.confirm_button);
		titleView = (TextView) v.findViewById(IdRes.title_view);
		secondaryLayout = v.findViewById(IdRes.secondary_layout);

		confirmButton.setVisibility(View.GONE);
		secondaryLayout.setVisibility(View.GONE);
		titleView.setVisibility(View.GONE);
		inputField.setVisibility(View.GONE);
		secondInputField.setVisibility(View.GONE);
	}

	/**
	 * Single-field mode, prefilled with the current nickname. The hint states the range 1 to
	 * MAX_NICKNAME_LENGTH (128).
	 */
	public void setupEditNicknameMode() {
		final Context context = getHostContext();
		inputField.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(StringRes.nickname_tip);
		setTitle(context.getString(StringRes.edit_nickname));
		inputField.setHint(String.format(context.getString(StringRes.nickname_hint), 1, MAX_NICKNAME_LENGTH));
		inputField.setText(account.nickname);
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				getHostContext();
				KeyboardUtils.hideKeyboard(inputField);

				String changedItem = inputField.getText().toString();

				if (!validateNotEmpty(changedItem)) {
					return;
				}

				// The request carries a copy holding the new nickname, so account keeps the old
				// value until the server confirms.
				User newAccount = account.copy();
				newAccount.nickname = inputField.getText().toString();

				// suspend() is paired with resume() at the start of the callback, which runs on
				// both success and failure.
				suspend();
				int requestId = AccountApi.updateUser(newAccount, new KTNetRequestListener() {

					@Override
					public void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object error) {
						resume();
						if (success) {
							User user = (User) result;
							// 更新界面
							account.nickname = user.nickname;
							// 更新本地数据
							User cachedUser = LoginManager.getCurrentUser();
							// With no cached user, nothing is saved and no nickname-changed
							// notification is posted, but the success toast still shows and the
							// page still closes.
							if (cachedUser != null) {
								cachedUser.nickname = user.nickname;
								LoginManager.saveUser(getHostContext());

								// 发送昵称变更通知
								NotificationCenter.postNotificationByName("com.elmetia.notification.account.nickname.changed");
							}
							Toaster.show(StringRes.modify_success);
							switchPage(AppContext.getContext(), null, null);
						} else {
							PageUtils.showError(error);
						}
					}
				});
				addPendingTag(requestId);
			}
		});
	}

	/**
	 * inputField holds the old value and secondInputField the new one. Both must pass
	 * validatePassword, and because the second field is visible, a blank value shows
	 * enter_password.
	 */
	public void setupChangePasswordMode() {
		// getHostContext() is cast to Activity, so this mode, like bind email and set password,
		// requires an Activity host.
		final Activity activity = (Activity) getHostContext();
		setTitle(activity.getString(StringRes.change_password));
		inputField.setVisibility(View.VISIBLE);
		secondInputField.setVisibility(View.VISIBLE);
		secondaryLayout.setVisibility(View.VISIBLE);
		inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Only the first field gets the password input type and the 18-character filter here.
		inputField.setFilters(new InputFilter[] { new LengthFilter(MAX_PASSWORD_INPUT_LENGTH) });
		inputField.setHint(activity.getString(StringRes.old_password_hint));
		secondInputField.setHint(activity.getString(StringRes.new_password_hint));
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				KeyboardUtils.hideKeyboard(getContentView());
				String inputs = inputField.getText().toString();
				String secondInput = secondInputField.getText().toString();
				// Both values must pass validatePassword before they are compared. An identical
				// old and new value, such as "abc123" twice, is then rejected with same_password.
				// Otherwise changePassword receives (old, new) in that order.
				if (validatePassword(inputs) && validatePassword(secondInput)) {
					if (secondInput.equals(inputs)) {
						Toaster.show(StringRes.same_password);
						return;
					}
					int requestId = AccountApi.changePassword(inputs, secondInput, new KTNetRequestListener() {

						@Override
						public void onNetRequestComplete(KTNetRequest request, boolean success, Object result,
								Object error) {
							if (success) {
								Toaster.show(StringRes.modify_success);
								switchPage(AppContext.getContext(), null, null);
							} else {
								PageUtils.showError(error);
							}
						}
					});
					addPendingTag(requestId);
				}

			}
		});
	}

	public void setupBindEmailMode() {
		final Activity activity = (Activity) getHostContext();
		setTitle(activity.getString(StringRes.bind_email));
		inputField.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		// The notice text is chosen by whether Tools.getSystemAccount() returns an account.
		if (Tools.getSystemAccount() != null) {
			titleView.setText(StringRes.bind_email_notice);
		} else {
			titleView.setText(StringRes.bind_email_tip);
		}
		inputField.setHint(activity.getString(StringRes.enter_email));
		// 0 表示尚未设置密码
		if (account.password == 0) {
			secondInputField.setVisibility(View.VISIBLE);
			secondaryLayout.setVisibility(View.VISIBLE);
			String hint = activity.getString(StringRes.password_hint);
			secondInputField.setHint(hint);
		}
		confirmButton.setVisibility(View.VISIBLE);

		confirmButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The keyboard is hidden only when some view in the activity holds focus.
				if (activity.getCurrentFocus() != null) {
					KeyboardUtils.hideKeyboard(inputField);
				}

				if (!validateEmail(inputField.getText().toString())) {
					return;
				}
				// password stays null when account.password is non-zero, and updateAccount
				// receives that null.
				String password = null;
				if (account.password == 0) {
					if (validatePassword(secondInputField.getText().toString())) {
						password = secondInputField.getText().toString();
					} else {
						return;
					}
				}
				User newAccount = account.copy();
				newAccount.email = inputField.getText().toString();
				AccountApi.updateAccount(newAccount, password, null, new KTNetRequestListener() {

					@Override
					public void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object error) {
						if (success) {
							User user = (User) result;
							// 更新本地数据
							User oldAccount = LoginManager.getCurrentUser();
							// The cached user takes both email and password from the result, since
							// this request may also have set a password.
							if (oldAccount != null) {
								oldAccount.email = user.email;
								oldAccount.password = user.password;
								LoginManager.saveUser(activity);
							}
							Toaster.show(StringRes.bind_email_success);

							NotificationCenter.postNotification(new EventMessage("elmetia.notification.account.email.bind"));

							switchPage(AppContext.getContext(), null, null);
						} else if (error instanceof KTError) {
							if (((KTError) error).code == 150211) {
								Toaster.show(StringRes.email_already_bound);
							} else {
								PageUtils.showError(error);
							}
						}
					}
				});
			}
		});
	}

	@Override
	public void onDestroy(Context hostContext) {
		super.onDestroy(hostContext);
	}

	/**
	 * Single password field. secondInputField stays GONE, so a blank entry gets the length message
	 * from validatePassword.
	 */
	public void setupSetPasswordMode() {
		final Activity activity = (Activity) getHostContext();
		setTitle(activity.getString(StringRes.set_password));
		inputField.setVisibility(View.VISIBLE);
		inputField.setHint(activity.getString(StringRes.new_password_hint));
		inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		inputField.setFilters(new InputFilter[] { new LengthFilter(MAX_PASSWORD_INPUT_LENGTH) });

		confirmButton.setVisibility(View.VISIBLE);

		confirmButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (activity.getCurrentFocus() != null) {
					KeyboardUtils.hideKeyboard(inputField);
				}
				if (validatePassword(inputField.getText().toString())) {

					// The copy is passed unchanged; the new password travels separately as the
					// second argument.
					User newAccount = account.copy();

					AccountApi.updateAccount(newAccount, inputField.getText().toString(), null,
							new KTNetRequestListener() {

								@Override
								public void onNetRequestComplete(KTNetRequest request, boolean success, Object result,
										Object error) {
									if (success) {
										User settedUser = (User) result;
										// Both the page's snapshot and the cached user take the
										// password value returned by the server, not the typed
										// text.
										account.password = settedUser.password;

										User cachedUser = LoginManager.getCurrentUser();
										if (cachedUser != null) {
											cachedUser.password = settedUser.password;
											LoginManager.saveUser(getHostContext());

											// The password-set notification is posted only when a
											// cached user exists; the toast and page close happen
											// either way.
											NotificationCenter.postNotificationByName("com.elmetia.notification.account.password.set");
										}

										Toaster.show(StringRes.set_password_success);
										switchPage(AppContext.getContext(), null, null);
									} else {
										PageUtils.showError(error);
									}
								}
							});
				}

			}
		});
	}
}
