/*
 * Click handler for the share icon in the page's title bar, which createHeader adds only when an
 * SNS plugin supports posting a status. It ignores rapid repeat clicks, builds a ShareContent from
 * the topic's text and first image, and shows a SharePopup anchored to the page's content view.
 */
package com.elmetia.publish;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import com.elmetia.core.AppContext;
import com.elmetia.resources.R;
import com.elmetia.share.ShareContent;
import com.elmetia.tools.Tools;
import com.elmetia.widget.SharePopup;

import java.util.ArrayList;

final class ShareClickListener implements View.OnClickListener {
	final TopicDetailsPage page;
	final Activity activity;

	ShareClickListener(TopicDetailsPage page, Activity activity) {
		this.page = page;
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {

		// 快速点击屏蔽
		if (Tools.isFastClick()) {
			return;
		}

		Activity act = activity;
		// The nav bar height goes, with the content view's width, into SharePopup.create.
		int navHeight = act.getResources().getDimensionPixelSize(R.dimen.elmetia_navbar_height);
		int popHeight = act.getResources().getDimensionPixelSize(R.dimen.elmetia_popup_height);
		if (((Activity) AppContext.getContext()).getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			int popWidth = popHeight * 2;
		}

		View showView = page.getContentView();
		ShareContent content = new ShareContent();
		content.text = page.model.content;
		content.clickEvent = "elmetia_sns_share_click";
		content.successEvent = "elmetia_sns_share_success";
		content.enabled = true;
		ArrayList<String> images = page.model.images;
		// Only the first image is shared; a null or empty list leaves imageUrl unset.
		if (images != null && !images.isEmpty()) {
			content.imageUrl = images.get(0);
		}
		SharePopup item = SharePopup.create(activity, showView.getWidth(), navHeight, content);
		if (showView == null) {// 没有根视图时使用 DecorView
			showView = activity.getWindow().getDecorView();
		}
		if (((Activity) AppContext.getContext()).getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

			// A y offset of minus the popup's height lifts it so its bottom lines up with the
			// anchor's bottom edge, placing it over the lower part of the page.
			item.showAsDropDown(showView, 0, -item.getHeight());
		} else {
			item.showAsDropDown(showView, 0, -item.getHeight());
		}
	}

}
