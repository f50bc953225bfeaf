/*
 * Dialog confirm handler that deletes a reply: it suspends the page and sends TopicApi.deleteReply
 * for the reply's topic and id. It hands itself to RemoveReplyResultListener so the page and the
 * card callback are still reachable when the request completes.
 */
package com.elmetia.publish;

import android.content.DialogInterface;

import com.elmetia.core.ActivityCallback;
import com.elmetia.model.Reply;
import com.elmetia.topic.request.TopicApi;

final class RemoveReplyClickListener implements DialogInterface.OnClickListener {
	final TopicDetailsPage page;
	final Reply reply;
	final ActivityCallback cardCallback;

	RemoveReplyClickListener(TopicDetailsPage page, Reply reply, ActivityCallback cardCallback) {
		this.page = page;
		this.reply = reply;
		this.cardCallback = cardCallback;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// 删除
		page.suspend();
		TopicApi.deleteReply(reply.topicId, Long.parseLong(reply.replyId), new RemoveReplyResultListener(this));
	}
}
