/*
 * Bitmap helpers: subsampled decoding from a file or from bytes, JPEG encoding, circle and
 * rounded-corner crops, and an MD5 key for image urls. Both decoders make two passes, first
 * reading only the image bounds, then decoding with the power-of-two sample size that sampleSize
 * derives from them. The crops first draw a shape on a new ARGB_8888 bitmap and then paint the
 * source over it with SRC_IN, so only the pixels inside the shape keep the image.
 */
package com.lanvotec.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lanvotec.util.HashUtils;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    /**
     * Decodes the file at path, subsampled so that it is not much larger than maxW x maxH; null if
     * it cannot be decoded.
     */
    public static Bitmap optimizeBitmap(String path, int maxW, int maxH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, maxW, maxH);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * As optimizeBitmap(String, int, int), for encoded image bytes.
     */
    public static Bitmap optimizeBitmap(byte[] data, int maxW, int maxH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = sampleSize(options, maxW, maxH);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private static int sampleSize(BitmapFactory.Options options, int maxW, int maxH) {
        int sample = 1;
        // With a zero or negative limit no subsampling is done; for data that cannot be decoded
        // outWidth is -1 and the sample stays 1. Example, 2000 x 1500 with 480 x 480: at sample 1,
        // 2000 / 2 = 1000 >= 480, so 2; at 2, 2000 / 4 = 500 >= 480, so 4; at 4, 250 and 187 are
        // both below 480, so the image decodes at about 500 x 375.
        if (maxW > 0 && maxH > 0) {
            while (options.outWidth / (sample * 2) >= maxW || options.outHeight / (sample * 2) >= maxH) {
                sample *= 2;
            }
        }
        return sample;
    }

    public static byte[] bitmapToJpeg(Bitmap bitmap) {
        return bitmapToJpeg(bitmap, 90);
    }

    public static byte[] bitmapToJpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    public static Bitmap createCircleBitmap(Bitmap bitmap) {
        return createCircleBitmapWithBorder(bitmap, 0, 0);
    }

    /**
     * The largest centred circle of bitmap, ringed by a border of the given width and color.
     */
    public static Bitmap createCircleBitmapWithBorder(Bitmap bitmap, int border, int color) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float radius = size / 2f;
        // This filled circle is the mask; its radius is shrunk by the border so the ring drawn
        // later lies over the edge of the image.
        canvas.drawCircle(radius, radius, radius - border, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Offsets of the centred square crop, e.g. a 200 x 100 bitmap gives size 100, left 50 and
        // top 0.
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        if (border > 0) {
            Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
            ring.setStyle(Paint.Style.STROKE);
            ring.setStrokeWidth(border);
            ring.setColor(color);
            // A stroke is centred on its path, so a radius of radius minus half the border keeps
            // the whole ring, border pixels wide, inside the bitmap.
            canvas.drawCircle(radius, radius, radius - border / 2f, ring);
        }
        return output;
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * A file-name-safe key for an image url.
     */
    public static String generateKey(String url) {
        return HashUtils.hash(url);
    }
}
