/*
 * Dialog base that serves as the WindowCallback. setOverlayView wraps the panel view in a
 * FrameLayout with a hidden overlay layer stacked on top and makes that the content. showOverlay
 * and hideOverlay toggle that layer. PanelRouter reaches them through the callback registered in
 * show() and cleared in dismiss().
 */
package com.elmetia.core.page;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.lanvotec.notification.NotificationCenter;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;

public abstract class OverlayDialog extends Dialog implements WindowCallback {

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            context
	 */
	public OverlayDialog(Context context) {
		super(context);
		Window window = getWindow();
		// Window features must be requested before any content is set, so this is done in the
		// constructor.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The back key does not dismiss the dialog, and MainDialog routes it to the panel instead.
		setCancelable(false);
	}

	@Override
	public void showOverlay() {
		// findViewById needs setOverlayView to have run first.
		View overlayerView = findViewById(IdRes.overlay_layer);
		View parent = (View) overlayerView.getParent();

		int parentWidth = parent.getWidth();
		int parentHeight = parent.getHeight();
		// Before the parent is laid out, its size is 0, so the layer keeps its inflated size and
		// is only made visible.
		if (parentWidth > 0 && parentHeight > 0) {
			FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) overlayerView
					.getLayoutParams();
			params.width = parentWidth;
			params.height = parentHeight;
			overlayerView.setLayoutParams(params);
		}
		overlayerView.setVisibility(View.VISIBLE);
	}

	@Override
	public void setOverlayView(View showingView) {
		FrameLayout container = new FrameLayout(getContext());
		container.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		container.addView(showingView);

		View overlayLayerView = getLayoutInflater().inflate(
				LayoutRes.overlay_layer, null);
		overlayLayerView.setVisibility(View.GONE);

		// Added after showingView, so the layer draws above it.
		container.addView(overlayLayerView);
		setContentView(container);
	}

	@Override
	public void hideOverlay() {
		View overlayLayerView = findViewById(IdRes.overlay_layer);
		overlayLayerView.setVisibility(View.GONE);
	}

	@Override
	public void dismiss() {
		// The callback is cleared before dismissing, and the closed notification is posted after.
		PanelRouter.setCallback(null);
		super.dismiss();

		NotificationCenter.postNotificationByName("com.elmetia.windows.closed");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});

	}

	@Override
	public void show() {
		// The callback is registered before showing, so PanelRouter notifications reach this
		// dialog.
		PanelRouter.setCallback(this);
		super.show();
	}

}
