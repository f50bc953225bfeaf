/*
 * Completion handler for reply deletion. It resumes the page; on success it toasts, then calls
 * page.addReply with the card callback, which decrements the topic's reply count and drops that
 * card from the list, and posts the deleted-reply notification. On failure it shows the KTError
 * description.
 */
package com.elmetia.publish;

import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.open.KTError;
import com.elmetia.resources.R;
import com.elmetia.tools.Toaster;

final class RemoveReplyResultListener implements KTNetRequestListener {

	final RemoveReplyClickListener parent;

	RemoveReplyResultListener(RemoveReplyClickListener param) {
		parent = param;
	}

	@Override
	public void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object data) {
		parent.page.resume();
		if (success) {
			Toaster.show(R.string.ktyp_page_topic_details_remove_reply_success);
			parent.page.addReply(parent.cardCallback);
			NotificationCenter.postNotification(new EventMessage("elmetia.notification.community.deletedreply"));
		} else {
			KTError errorModel = (KTError) data;
			Toaster.show(errorModel.description);
		}
	}
}
