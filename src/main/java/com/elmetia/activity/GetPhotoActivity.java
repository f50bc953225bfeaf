package com.elmetia.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.lanvotec.util.KTLog;
import com.lanvotec.util.bitmap.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the player pick a photo from the device's gallery, reads it and hands it to
 * PhotoPicker.callback, then closes. With the extra need_crop the picture is cut to its centred
 * square. Leaving the gallery without a photo hands back null.
 */
public class GetPhotoActivity extends Activity {

	private static final int REQUEST_PICK = 1;

	/** Longest side of the picture handed back, in pixels. */
	private static final int MAX_SIZE = 1024;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			pick.addCategory(Intent.CATEGORY_OPENABLE);
			startActivityForResult(pick, REQUEST_PICK);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_PICK) {
			return;
		}
		Bitmap bitmap = null;
		String path = null;
		Uri uri = data == null ? null : data.getData();
		if (resultCode == RESULT_OK && uri != null) {
			path = uri.toString();
			byte[] bytes = read(uri);
			if (bytes != null) {
				bitmap = BitmapUtil.optimizeBitmap(bytes, MAX_SIZE, MAX_SIZE);
			}
			if (bitmap != null && getIntent().getBooleanExtra("need_crop", false)) {
				bitmap = cropSquare(bitmap);
			}
		}
		PhotoPicker.deliver(bitmap, path);
		finish();
	}

	private byte[] read(Uri uri) {
		InputStream in = null;
		try {
			in = getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			KTLog.w("GetPhotoActivity", "cannot read " + uri, e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// nothing left to do
				}
			}
		}
	}

	private static Bitmap cropSquare(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int side = Math.min(w, h);
		if (w == h) {
			return bitmap;
		}
		return Bitmap.createBitmap(bitmap, (w - side) / 2, (h - side) / 2, side, side);
	}
}
