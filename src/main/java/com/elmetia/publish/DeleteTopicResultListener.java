/*
 * Completion handler for topic deletion. It resumes the page first whatever the outcome. On
 * success it posts the deleted-topic notification to any observers of that name, toasts, and calls
 * enter on the page with its host context. On failure the raw error data goes to
 * PageUtils.showError.
 */
package com.elmetia.publish;

import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.core.page.PageUtils;
import com.elmetia.resources.R;
import com.elmetia.tools.Toaster;

final class DeleteTopicResultListener implements KTNetRequestListener {
	final DeleteTopicClickListener parent;

	DeleteTopicResultListener(DeleteTopicClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object data) {
		parent.page.resume();
		if (success) {
			NotificationCenter.postNotification(new EventMessage("elmetia.notification.community.deletedtopic"));
			Toaster.show(R.string.ktyp_page_topic_details_deleted);
			parent.page.enter(parent.page.getHostContext());
		} else {
			PageUtils.showError(data);
		}
	}
}
