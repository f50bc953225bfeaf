/*
 * Completion handler for the topic report. It resumes the page through the click listener that
 * created it, then toasts the report success text, or on failure the KTError description carried
 * in data.
 */
package com.elmetia.publish;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.open.KTError;
import com.elmetia.resources.R;
import com.elmetia.tools.Toaster;

final class ReportTopicResultListener implements KTNetRequestListener {
	final ReportTopicClickListener parent;

	ReportTopicResultListener(ReportTopicClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object data) {
		parent.page.resume();
		if (success) {
			Toaster.show(R.string.ktyp_page_topic_details_report_success);
		} else {
			KTError errorModel = (KTError) data;
			Toaster.show(errorModel.description);
		}
	}
}
