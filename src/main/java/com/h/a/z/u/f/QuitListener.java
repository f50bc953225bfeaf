package com.h.a.z.u.f;

import android.content.DialogInterface;

/** The quit dialog's buttons: yes ends billing and closes the activity, no keeps playing. */
public class QuitListener implements DialogInterface.OnClickListener {
	final AbsPaymentAdaptor adaptor;

	public QuitListener(AbsPaymentAdaptor adaptor) {
		this.adaptor = adaptor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			adaptor.onDestroy();
			adaptor.activity.finish();
		}
	}
}
