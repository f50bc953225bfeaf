/*
 * Completion handler for liking the topic, built by TopicDetailsPage.likeTopic. It resumes the
 * page, then on success raises the topic's local like count, sends event 1 to the card callback,
 * toasts and posts the liked-topic notification. On failure it logs the error code under the
 * YpTopicDetailsPage tag and toasts the description.
 */
package com.elmetia.publish;

import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.util.KTLog;
import com.elmetia.core.ActivityCallback;
import com.elmetia.model.Topic;
import com.elmetia.open.KTError;
import com.elmetia.resources.R;
import com.elmetia.tools.Toaster;

final class LikeTopicResultListener implements KTNetRequestListener {
	final TopicDetailsPage page;
	final Topic topic;
	final ActivityCallback cardCallback;

	LikeTopicResultListener(TopicDetailsPage page, Topic topic, ActivityCallback cardCallback) {
		this.page = page;
		this.topic = topic;
		this.cardCallback = cardCallback;
	}

	@Override
	public void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object data) {
		page.resume();
		if (success) {
			topic.likeCount++;
			cardCallback.onEvent(1, 0, null);
			Toaster.show(R.string.ktyp_page_topic_details_liked);
			NotificationCenter.postNotification(new EventMessage("elmetia.notification.community.likedtopic"));
		} else {
			// data must be a KTError here; its code is only logged, and its description is what
			// the user sees.
			KTError errorModel = (KTError) data;
			KTLog.d("YpTopicDetailsPage", "postIsLikeTopic failed, errorCode = " + errorModel.code);
			Toaster.show(errorModel.description);
		}
	}
}
