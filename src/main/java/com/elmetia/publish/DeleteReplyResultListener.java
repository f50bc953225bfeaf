/*
 * Completion handler for the reply report sent by DeleteReplyClickListener. It resumes the page
 * reached through that listener, then toasts either the report success text or the server's error
 * description.
 */
package com.elmetia.publish;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.open.KTError;
import com.elmetia.resources.R;
import com.elmetia.tools.Toaster;

final class DeleteReplyResultListener implements KTNetRequestListener {
	final DeleteReplyClickListener listener;

	DeleteReplyResultListener(DeleteReplyClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object data) {
		listener.page.resume();
		if (success) {
			Toaster.show(R.string.ktyp_page_topic_details_report_success);
		} else {
			// On failure, data must be a KTError; any other type throws ClassCastException here.
			KTError errorModel = (KTError) data;
			Toaster.show(errorModel.description);
		}
	}
}
