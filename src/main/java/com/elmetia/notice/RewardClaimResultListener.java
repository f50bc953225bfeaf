/*
 * Handles the reply to a reward claim sent by NoticePanel.sendNoticeRequest. It resumes the panel
 * first. On success it marks the notice as taken in savedNotices, swaps the reward layout for the
 * taken one and stores any reward items. On failure it shows and logs the error. In both cases it
 * posts the sns login result event.
 */
package com.elmetia.notice;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.util.KTLog;
import com.elmetia.core.AppContext;
import com.elmetia.core.CoreSettings;
import com.elmetia.model.MessageData;
import com.elmetia.open.KTError;
import com.elmetia.pagination.GameRewardsPagination;
import com.elmetia.resources.IdRes;
import com.elmetia.tools.Toaster;

final class RewardClaimResultListener implements KTNetRequestListener {
	final NoticePanel owner;
	final MessageData notice;

	RewardClaimResultListener(NoticePanel owner, MessageData notice) {
		this.owner = owner;
		this.notice = notice;
	}

	@Override
    public void onNetRequestComplete(KTNetRequest request, boolean successful, Object resultObj, Object errorObj) {
		owner.resume();
		Context context = AppContext.getContext();
		if (successful) {
			// 成功，标记为已领取
			CoreSettings.savedNotices.remove(this.notice);
			notice.rewardStatus = "2";
			CoreSettings.savedNotices.add(this.notice);
			RelativeLayout mRewardLayout = (RelativeLayout) owner.getContentView().findViewById(IdRes.notice_reward_layout);
			RelativeLayout mRewardHasTakenLayout = (RelativeLayout) owner.getContentView().findViewById(IdRes.notice_reward_taken_layout);
			mRewardLayout.setVisibility(View.GONE);
			mRewardHasTakenLayout.setVisibility(View.VISIBLE);
			GameRewardsPagination rewards = (GameRewardsPagination) resultObj;
			// Items are stored only when the reply says a reward was granted.
			if (rewards.isRewarded()) {
				CoreSettings.getInstance().addRewardItems(rewards.getItems());
			}
		} else {
			KTError error = (KTError) errorObj;
			String errorMsg = error.description;
			int errorCode = error.code;
			// 错误
			Toaster.show(errorMsg);
			KTLog.e("KTNoticeController", "getRewards failed, errorCode = " + errorCode);
		}
		NotificationCenter.postNotification(new EventMessage("elmetia.notification.login.sns.result"));
	}
}
