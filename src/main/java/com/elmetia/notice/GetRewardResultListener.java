/*
 * Handles the reply to the deeplink reward request. On success it applies the returned rewards and
 * closes the current panel through PanelRouter. On failure it shows the error description and logs
 * the error code. Either way it closes the dialog held in the panel's rewardCallback when one is
 * set.
 */
package com.elmetia.notice;

import android.content.Context;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.util.KTLog;
import com.elmetia.core.AppContext;
import com.elmetia.core.CoreSettings;
import com.elmetia.core.page.PanelRouter;
import com.elmetia.model.RewardResponse;
import com.elmetia.open.KTError;
import com.elmetia.tools.Toaster;

final class GetRewardResultListener implements KTNetRequestListener {
	final GetRewardClickListener owner;

	GetRewardResultListener(GetRewardClickListener owner) {
		this.owner = owner;
	}

	@Override
    public void onNetRequestComplete(KTNetRequest request, boolean successful, Object resultObj, Object errorObj) {
		Context context = AppContext.getContext();
		if (successful) {
			// 成功
			RewardResponse resp = (RewardResponse) resultObj;
			CoreSettings.getInstance().applyRewards(resp.rewards);
			PanelRouter.closePanel();
		} else {
			KTError error = (KTError) errorObj;
			String errorMsg = error.description;
			int errorCode = error.code;
			// 错误
			Toaster.show(errorMsg);
			KTLog.e("KTNoticeController", "getRewards failed, errorCode = " + errorCode);
		}
		// 关闭notice对话框
		if (owner.owner.rewardCallback.dialog != null) {
			owner.owner.rewardCallback.dialog.onClose(AppContext.getContext());
		}
	}
}
