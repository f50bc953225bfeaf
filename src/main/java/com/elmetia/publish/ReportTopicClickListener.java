/*
 * Dialog confirm handler that reports a topic: it suspends the page, sends TopicApi.reportTopic
 * with a ReportTopicResultListener, and registers the returned request id on the page with
 * addPendingTag.
 */
package com.elmetia.publish;

import android.content.DialogInterface;

import com.elmetia.model.Topic;
import com.elmetia.topic.request.TopicApi;

final class ReportTopicClickListener implements DialogInterface.OnClickListener {

	final TopicDetailsPage page;
	final Topic topic;

	ReportTopicClickListener(TopicDetailsPage page, Topic _topic) {
		this.page = page;
		this.topic = _topic;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// 举报
		page.suspend();
		int requestId = TopicApi.reportTopic(topic.topicId, new ReportTopicResultListener(this));
		page.addPendingTag(requestId);
	}
}
