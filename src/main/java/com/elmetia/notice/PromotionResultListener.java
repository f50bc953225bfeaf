/*
 * Handles only failures of the promotion request: the error description is shown in a toast and
 * the error code is logged. A successful reply is ignored.
 */
package com.elmetia.notice;

import android.content.Context;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.util.KTLog;
import com.elmetia.core.AppContext;
import com.elmetia.open.KTError;
import com.elmetia.tools.Toaster;

final class PromotionResultListener implements KTNetRequestListener {
	final PromotionClickListener clickListener;

	PromotionResultListener(PromotionClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onNetRequestComplete(KTNetRequest request, boolean successful, Object resultObj, Object errorObj) {
		Context context = AppContext.getContext();
		// On failure errorObj is read as a KTError, so a failed request must supply one.
		if (!successful) {
			KTError error = (KTError) errorObj;
			String errorMsg = error.description;
			int errorCode = error.code;
			// 错误
			Toaster.show(errorMsg);
			KTLog.e("KTNoticeController", "game/message/promotion failed, errorCode = " + errorCode);
		}
	}
}
