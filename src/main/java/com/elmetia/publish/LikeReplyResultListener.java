/*
 * Completion handler for liking a reply, built by TopicDetailsPage.likeReply with the page, the
 * reply and that reply card's callback. It resumes the page whatever the outcome. On success it
 * updates the reply and the card, then posts the liked-reply notification; on failure it shows the
 * KTError description.
 */
package com.elmetia.publish;

import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.core.ActivityCallback;
import com.elmetia.model.Reply;
import com.elmetia.open.KTError;
import com.elmetia.resources.R;
import com.elmetia.tools.Toaster;

final class LikeReplyResultListener implements KTNetRequestListener {
	final TopicDetailsPage page;
	final Reply reply;
	final ActivityCallback cardCallback;

	LikeReplyResultListener(TopicDetailsPage page, Reply reply, ActivityCallback cardCallback) {
		this.page = page;
		this.reply = reply;
		this.cardCallback = cardCallback;
	}

	@Override
	public void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object data) {
		page.resume();
		if (success) {
			// The count is raised only on the in-memory Reply; nothing is fetched again from the
			// server.
			reply.likeCount++;
			Toaster.show(R.string.ktyp_page_topic_details_liked);
			cardCallback.onEvent(1, 0, null);
			NotificationCenter.postNotification(new EventMessage("elmetia.notification.community.likedreply"));
		} else {
			KTError errorModel = (KTError) data;
			Toaster.show(errorModel.description);
		}
	}
}
