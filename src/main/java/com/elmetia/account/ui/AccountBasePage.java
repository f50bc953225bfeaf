/*
 * Shared base for the account pages. Subclasses supply view ids through the abstract getters, and
 * onViewReady wires those views into validators that decide the state of the submit and send-code
 * buttons. A zero id means the layout has no such view, so its validator or watcher is skipped.
 * The send-code button is gated by a code timer fetched from Toaster, with this page as its
 * listener: onTimerStart and onTimerFinish re-check the gate, and onTimerTick shows the remaining
 * count on the button. onClick either requests a verification code for the selected dial code and
 * number, or opens a country picker whose choice goes through updateCountry. onDestroy detaches
 * the timer listener and releases both watchers.
 */
package com.elmetia.account.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.util.Timer;
import com.lanvotec.util.KeyboardUtils;
import com.elmetia.account.api.AccountApi;
import com.elmetia.core.RegionResolver;
import com.elmetia.core.page.PageUtils;
import com.elmetia.core.page.MenuCallback;
import com.elmetia.model.CountryCode;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.Toaster;
import com.elmetia.ui.BasePage;
import com.elmetia.validation.DigitsRule;
import com.elmetia.validation.InputWatcher;
import com.elmetia.validation.LengthRule;
import com.elmetia.validation.Rule;
import com.elmetia.validation.TextViewValidator;
import com.elmetia.validation.Validator;
import com.elmetia.validation.ValidatorFactory;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AccountBasePage extends BasePage implements Timer.TimerListener {

	/**
	 * Validator on the number input; while the selected country is CN it also carries the
	 * countryPicker length rule.
	 */
	private TextViewValidator navigator;
	private TextViewValidator secondInputView;
	private TextViewValidator codeView;
	/**
	 * Selected country, set from the locale, by a subclass or by the picker; the send-code branch
	 * of onClick reads its dialCode, so it must be set before that button is clicked.
	 */
	protected CountryCode countryCode;
	/**
	 * Holds the LengthRule; it stays null until a CN country is first selected.
	 */
	private Rule countryPicker;

	/**
	 * Passes only while the code timer is not running; it is created only when the page has a
	 * send-code button, and the timer callbacks use it.
	 */
	private Validator checkerValidator;

	/**
	 * Watcher on the submit button; the number, second-input and code validators are all added to
	 * it.
	 */
	private InputWatcher submitButton;
	/**
	 * Watcher on the send-code button, left null when getSendCodeButtonId returns 0; it combines
	 * the timer gate with the number validator.
	 */
	private InputWatcher regAction;

	public AccountBasePage(Context context, Intent intent, HashMap extras) {
		super(context, intent, extras);
	}

	@Override
	protected void onViewReady(Context context, View rootView) {
		super.onViewReady(context, rootView);
		int btnViewId = getSubmitButtonId();
		if (btnViewId != 0) {
			submitButton = new InputWatcher(rootView.findViewById(btnViewId));
		}
		btnViewId = getSendCodeButtonId();
		if (btnViewId != 0) {
			regAction = new InputWatcher(rootView.findViewById(btnViewId));
			// setListener(this) routes the timer's start, tick and finish callbacks to this page.
			final Timer checker = Toaster.getCodeTimer();
			checker.setListener(this);
			// the send-code button stays disabled while the countdown runs
			checkerValidator = new Validator() {
				@Override
				public boolean isValid() {
					return !checker.isRunning();
				}
			};
			regAction.addValidator(checkerValidator);
		}
		// This local int shadows the field of the same name, which is why the field is written as
		// this.navigator below.
		int navigator = getNumberInputViewId();
		if (navigator != 0) {
			this.navigator = new TextViewValidator((TextView) rootView.findViewById(navigator));
			this.navigator.addRule(ValidatorFactory.createInputRule());
			this.navigator.addRule(new DigitsRule(2));
			// The number validator is added to both watchers, so it affects both the submit and
			// the send-code button.
			submitButton.addValidator(this.navigator);
			if (regAction != null) {
				regAction.addValidator(this.navigator);
			}
		}
		int viewId = getSecondInputViewId();
		if (viewId != 0) {
			TextView tv = (TextView) rootView.findViewById(viewId);
			// The second input is made visible whenever a page supplies its id.
			tv.setVisibility(View.VISIBLE);
			secondInputView = new TextViewValidator(tv);
			// Its rules come from PageUtils.setupRequestConfig instead of the input rule and
			// DigitsRule used by the number and code views.
			PageUtils.setupRequestConfig(secondInputView);
			submitButton.addValidator(secondInputView);
		}
		viewId = getCodeViewId();
		if (viewId != 0) {
			codeView = new TextViewValidator((TextView) rootView.findViewById(viewId));
			codeView.addRule(ValidatorFactory.createInputRule());
			codeView.addRule(new DigitsRule(2));
			submitButton.addValidator(codeView);
		}
		viewId = getCountryViewId();
		if (viewId != 0) {
			// The starting country comes from the locale's region code; updateCountry then shows
			// it and clears the inputs.
			String countryIso = context.getResources().getConfiguration().locale.getCountry();
			if (countryIso != null) {
				countryCode = RegionResolver.getCountryCode(context, countryIso);
				updateCountry();
			}
		}

		// Refreshed after every validator is attached, so each button's first state reflects all
		// of its validators.
		if (regAction != null) {
			regAction.refresh();
		}
		submitButton.refresh();
	}

	protected abstract int getSubmitButtonId();

	protected abstract int getSendCodeButtonId();

	protected abstract int getCodeViewId();

	protected abstract int getNumberInputViewId();

	protected abstract int getAccountType();

	protected abstract int getSecondInputViewId();

	protected abstract int getCountryViewId();

	/**
	 * Lets subclasses refresh the submit watcher after changing inputs themselves, as
	 * PhoneLoginPage does after prefilling the number.
	 */
	protected InputWatcher getSubmitButtonHolder() {
		return submitButton;
	}
	
	@Override
	public void onTimerFinish(Timer timer) {
		// notifyListeners makes the send-code watcher re-check checkerValidator now that the timer
		// has stopped, and the label goes back from the countdown to the send-code text.
		checkerValidator.notifyListeners();
		View rootView = getContentView();
		TextView userRegBtn = (TextView) rootView.findViewById(getSendCodeButtonId());
		Context context = getHostContext();
		userRegBtn.setText(context.getString(StringRes.sendCodeButtonText));
	}

	@Override
	public void onTimerStart(Timer timer) {
		// Re-checked at start so the send-code button reflects the running countdown.
		checkerValidator.notifyListeners();
	}

	@Override
	public void onTimerTick(Timer timer, int time) {
		View rootView = getContentView();
		TextView userRegBtn = (TextView) rootView.findViewById(getSendCodeButtonId());
		Context context = getHostContext();
		// Shows the tick value followed by the unit string, e.g. 42 and then the unit text.
		userRegBtn.setText(time + " " + context.getString(StringRes.resendCountdownUnit));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == getSendCodeButtonId()) {
			// This local String holds the dial code and shadows the field.
			String countryCode = this.countryCode.dialCode;
			String number = ((TextView) getContentView().findViewById(getNumberInputViewId())).getText().toString();
			// Disabled at once so a second request can't be sent; it is re-enabled only on
			// failure, because on success the started timer keeps checkerValidator failing.
			v.setEnabled(false);
			this.addPendingTag(AccountApi.requestVerifyCode(countryCode, number, getAccountType(),
					new KTNetRequestListener() {
						@Override
						public void onNetRequestComplete(KTNetRequest request, boolean success, Object result,
								Object error) {
							if (success) {
								Timer timer = Toaster.getCodeTimer();
								// Started only when idle, so a countdown that is already running
								// isn't restarted.
								if (!timer.isRunning()) {
									timer.start();
								}
								Toaster.show(StringRes.verifyCodeSent);
							} else {
								v.setEnabled(true);
								PageUtils.showError(error);
							}
						}
					}));
		} else if (id == getCountryViewId()) {
			Context context = getHostContext();
			KeyboardUtils.hideKeyboard(getContentView());
			// The current selection is resolved again by ISO code, or from the locale when none is
			// set, so it can be matched against RegionResolver's list; indexOf gives -1 when no
			// entry matches.
			CountryCode currentCountry = countryCode;
			if (currentCountry != null) {
				currentCountry = RegionResolver.getCountryCode(getHostContext(), currentCountry.isoCode);
			} else {
				String countryIso = getHostContext().getResources().getConfiguration().locale.getCountry();
				currentCountry = RegionResolver.getCountryCode(getHostContext(), countryIso);
			}
			ArrayList<CountryCode> localeList = RegionResolver.getCountryCodes(context);
			int checkIndex = localeList.indexOf(currentCountry);
			PageUtils.showPopupMenu(context, context.getString(StringRes.countryPickerTitle), localeList, checkIndex,
					getContentView(), new MenuCallback() {

						@Override
						public void onItemSelected(int index, Object item) {
							CountryCode selectCountryCode = (CountryCode) item;
							// Choosing the country already selected (matched by name) does
							// nothing, so the inputs are not cleared.
							if (AccountBasePage.this.countryCode == null
									|| !AccountBasePage.this.countryCode.name.equals(selectCountryCode.name)) {
								AccountBasePage.this.countryCode = selectCountryCode;
								updateCountry();
							}
						}

						@Override
						public void onDismiss() {

						}

						@Override
						public String getItemTitle(Object item) {
							CountryCode code = (CountryCode) item;
							// Menu label: the name followed by the dial code in parentheses, e.g.
							// a name and then "( +33 )".
							return code.name + "( +" + code.dialCode + " )";
						}
					});
		}
	}

	/**
	 * Shows the ISO and dial code, e.g. "FR+33", and requires a nonzero getNumberInputViewId id. For CN
	 * the number also needs LengthRule(11), and choosing any other country removes it. The rule is
	 * created once so removeRule drops the same instance. All inputs are then cleared.
	 */
	protected void updateCountry() {
		// With no country selected, nothing changes, including the inputs.
		if (countryCode != null) {
			((TextView) getContentView().findViewById(getCountryViewId()))
					.setText(countryCode.isoCode + "+" + countryCode.dialCode);
			if ("CN".equalsIgnoreCase(countryCode.isoCode)) {
				if (countryPicker == null) {
					countryPicker = new LengthRule(11);
				}
				navigator.addRule(countryPicker);
				// notifyListeners lets the watchers re-check with the changed rule set.
				navigator.notifyListeners();
			} else {
				navigator.removeRule(this.countryPicker);
				navigator.notifyListeners();
			}
			int viewId = getNumberInputViewId();
			if (viewId != 0) {
				((EditText) getContentView().findViewById(viewId)).setText("");
			}
			viewId = getSecondInputViewId();
			if (viewId != 0) {
				((EditText) getContentView().findViewById(viewId)).setText("");
			}
			viewId = getCodeViewId();
			if (viewId != 0) {
				((EditText) getContentView().findViewById(viewId)).setText("");
			}
		}
	}

	@Override
	public void onDestroy(Context context) {
		// Detaching the listener keeps the timer from calling back into this page after it is
		// destroyed; the timer itself is not stopped here.
		Toaster.getCodeTimer().setListener(null);
		submitButton.release();
		if (regAction != null) {
			regAction.release();
		}
		// super runs last, after this page's own listener and watchers have been released.
		super.onDestroy(context);
	}
}
