/*
 * Shows a message under a header that carries the given title and a left button, which calls the
 * page's enter.
 */
package com.elmetia.core.page;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.ui.BasePage;

public class TipPage extends BasePage {
	private String message;
	private String title;

	public TipPage(Context context, String message, String title) {
		super(context, null);
		this.message = message;
		this.title = title;
	}

	@Override
	protected View createHeader(Context context) {
		TabbarOptions options = new TabbarOptions();
		options.title = title;
		// Only the left button is requested, so the header has no right or extra button.
		options.showLeftButton = true;
		return TabbarFactory.createOverlay(context, this, options);
	}

	@Override
	protected void onViewReady(Context context, View view) {
		super.onViewReady(context, view);
		TextView content = (TextView) view.findViewById(IdRes.tipContent);
		content.setText(message);
	}

	@Override
	public int[] getClickIds() {
		return null;
	}

	@Override
	protected int getLayoutId() {
		return LayoutRes.tipPage;
	}

	@Override
	public void onDestroy(Context context) {
		// Drops the message text; the title stays.
		this.message = null;
		super.onDestroy(context);
	}

	@Override
	public void onClick(View v) {
	}
}
