/*
 * Dialog confirm handler that reports a reply: it suspends the page, then sends
 * TopicApi.reportReply with a DeleteReplyResultListener, which resumes the page when the request
 * completes.
 */
package com.elmetia.publish;

import android.content.DialogInterface;

import com.elmetia.model.Reply;
import com.elmetia.topic.request.TopicApi;

final class DeleteReplyClickListener implements DialogInterface.OnClickListener {
	final TopicDetailsPage page;
	final Reply reply;

	DeleteReplyClickListener(TopicDetailsPage page, Reply reply) {
		this.page = page;
		this.reply = reply;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 举报回复
		page.suspend();
		// replyId is held as text, so Long.parseLong throws NumberFormatException for a
		// non-numeric id.
		TopicApi.reportReply(Long.parseLong(reply.replyId), new DeleteReplyResultListener(this));
	}
}
