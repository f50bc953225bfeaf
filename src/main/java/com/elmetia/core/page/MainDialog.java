/*
 * Hosts a MainPanel in a dialog. The constructor registers the dialog as the panel's
 * WindowCallback, which makes the panel's root layout its content. Back presses go to the panel,
 * and release() dismisses through KeyboardUtils.
 */
package com.elmetia.core.page;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.lanvotec.util.KeyboardUtils;

public class MainDialog extends OverlayDialog {

	private MainPanel panel;

	public MainDialog(Context context, MainPanel panel) {
		super(context);
		this.panel = panel;
		// This must run after super(context), because setOverlayView inflates views and sets the
		// dialog's content.
		panel.setCallback(this);
	}

	@Override
	public void release(Context context) {
		KeyboardUtils.dismissDialog(this);
		panel = null;
	}

	@Override
	public void onBackPressed() {
		panel.handleBack(getContext());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});

	}

}
