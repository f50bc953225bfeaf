/*
 * Shows one image full-screen on a near-black backdrop, taken from the first available source:
 * bytes under "image_data" in the data map, then the "image_path" extra, then the "image_url"
 * extra. Moving the image away dismisses the dialog through ScreenshotPageDismissListener.
 * onDestroy drops every source and clears the shared large image cache.
 */
package com.elmetia.core.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import com.lanvotec.util.KTLog;
import com.lanvotec.util.bitmap.BitmapUtil;
import com.elmetia.imagecache.ImageCache;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.lanvotec.util.bitmap.BitmapCache;
import com.elmetia.tools.ImageLoader;
import com.elmetia.ui.BasePage;
import com.elmetia.widget.YoMoveImage;

import java.util.HashMap;

/**
 * 图片预览
 */
public class ScreenshotPage extends BasePage {
	private byte[] imageData;
	private String imageUrl;
	private String imagePath;

	public ScreenshotPage(Context context, Intent intent, HashMap data) {
		super(context, intent, data);
		if (data != null) {
			imageData = (byte[]) data.get("image_data");
		}
		// The intent must be non-null here, unlike data, which is checked.
		imageUrl = intent.getStringExtra("image_url");
		imagePath = intent.getStringExtra("image_path");
	}

	@Override
	protected void onViewReady(Context context, View contentView) {
		super.onViewReady(context, contentView);
		// Alpha 245 of 255 leaves the backdrop about 96 percent opaque black.
		contentView.setBackgroundColor(Color.argb(245, 0, 0, 0));
		YoMoveImage moveImage = (YoMoveImage) contentView.findViewById(IdRes.moveImage);
		/** 每次进来设置新的图片 */
		moveImage.setImageBitmap(null);
		moveImage.setMoveListener(new ScreenshotPageDismissListener(this, context));

		// The sources are exclusive: when bytes are present, the path and URL are ignored even if
		// they are set.
		if (imageData != null) {
			moveImage
					.setImageBitmap(BitmapFactory.decodeByteArray(imageData, 0, imageData.length));
		} else if (imagePath != null) {
			Bitmap screenshotBitmap = BitmapUtil.optimizeBitmap(imagePath, 1024, 1024);
			KTLog.d("LanvotecScreenshot", "Preview screenshot,size=" + screenshotBitmap.getWidth() + "x" + screenshotBitmap.getHeight());
			moveImage.setImageBitmap(screenshotBitmap);
		} else if (imageUrl != null && imageUrl.length() > 0) {
			BitmapCache config = ImageCache.getInstance().getLargeCache();
			ImageLoader loader = new ImageLoader(moveImage, config);
			final int MAX_WIDTH = 768;
			final int MAX_HEIGHT = 1024;
			// The URL goes through resizedUrl with 768 by 1024 limits and loads through the large
			// cache, which onDestroy clears.
			loader.loadImage(ImageLoader.resizedUrl(imageUrl, MAX_WIDTH, MAX_HEIGHT), moveImage);
		}
	}

	@Override
	public int[] getClickIds() {
		return null;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected int getLayoutId() {
		return LayoutRes.screenshotPage;
	}

	@Override
	public void onDestroy(Context context) {
		this.imageData = null;
		this.imagePath = null;
		this.imageUrl = null;
		ImageCache.getInstance().clearLargeCache();
		super.onDestroy(context);
	}
}
