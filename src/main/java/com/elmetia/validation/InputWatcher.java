package com.elmetia.validation;

import android.view.View;

/**
 * Enables a view (a submit button) only while every validator of the group passes. The state is
 * set by refresh() and then follows each change a validator reports; release() detaches the
 * validators.
 */
public class InputWatcher extends ValidityGroup {

	private View target;

	public InputWatcher(View target) {
		this.target = target;
	}

	@Override
	protected void onValidityChanged(boolean isValid) {
		if (target != null) {
			target.setEnabled(isValid);
		}
	}

	@Override
	protected void onDispose() {
		target = null;
	}
}
