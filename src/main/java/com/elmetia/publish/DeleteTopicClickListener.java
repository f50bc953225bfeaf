/*
 * Dialog confirm handler that deletes a topic: it suspends the page, sends TopicApi.deleteTopic
 * with a DeleteTopicResultListener, and registers the returned request id on the page with
 * addPendingTag.
 */
package com.elmetia.publish;

import android.content.DialogInterface;

import com.elmetia.model.Topic;
import com.elmetia.topic.request.TopicApi;

final class DeleteTopicClickListener implements DialogInterface.OnClickListener {
	final TopicDetailsPage page;
	final Topic topic;

	DeleteTopicClickListener(TopicDetailsPage page, Topic topic) {
		this.page = page;
		this.topic = topic;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		page.suspend();
		int requestId = TopicApi.deleteTopic(topic.topicId, new DeleteTopicResultListener(this));
		page.addPendingTag(requestId);
	}
}
