/*
 * Shows a bitmap for a URL either from a BitmapCache at once or after an asynchronous load, with
 * subclasses deciding how the loading, cached and loaded states look on a view. Each instance
 * targets either one ImageView or an ActivityCallback. Both constructors create an ImageLoadState
 * whose listener, ImageLoadCallback, receives load events and puts the finished bitmap into the
 * target. release drops all references and marks the loader destroyed so late events are ignored.
 */
package com.elmetia.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lanvotec.util.bitmap.BitmapCache;
import com.lanvotec.util.bitmap.BitmapLoadListener;
import com.elmetia.core.ActivityCallback;
import com.elmetia.resources.R;

/**
 * 封装了异步加载图片的方法。可以加载到ImageView和非ImageView中。<br/>
 * <br/>
 * 使用： {@link AbstractImageLoader#loadImage(String, View)}
 */
public abstract class AbstractImageLoader {
    /**
     * 收到图片后的回调处理
     */
    BitmapLoadListener callback;

    /**
     * 要加载图片的ImageView对象
     */
    protected ImageView imageView;

    /**
     * 要加载图片的目标Pop
     */
    ActivityCallback target;

    /**
     * 图片加载状态
     */
    protected ImageLoadState stateHandler;

    /**
     * 图片占位符
     */
    protected int placeholderRes;

    /**
     * 图片缓存
     */
    private BitmapCache cache;

    private boolean touchEffect;

    private View.OnTouchListener touchListener;

    /**
     * Set only by release; ImageLoadCallback checks it before touching any other field.
     */
    boolean destroyed;

    private void applyTouch(View view) {
        if (touchEffect) {
            view.setOnTouchListener(getTouchListener());
        }
    }

    private void init() {
        stateHandler = new ImageLoadState();
        stateHandler.setListener(new ImageLoadCallback(this));
    }

    /**
     * One TouchEffectListener is created on first need and shared by every view this loader
     * touches.
     */
    private View.OnTouchListener getTouchListener() {
        if (touchListener == null) {
            touchListener = new TouchEffectListener(this);
        }
        return touchListener;
    }


    /**
     * 获得图片占位符的Res
     */
    protected int getPlaceholder() {
        // Zero or negative means unset, so e.g. setPlaceholder(0) falls back to the default
        // placeholder drawable, which is then stored.
        if (placeholderRes <= 0) {
            placeholderRes = R.drawable.elmetia_image_placeholder;
        }
        return placeholderRes;
    }

    /**
     * 设定图片的占位符
     */
    public void setPlaceholder(int res) {
        this.placeholderRes = res;
    }

    /**
     * 构造方法
     */
    public AbstractImageLoader(ImageView imageView, BitmapCache bitmapCache) {
        this.imageView = imageView;
        cache = bitmapCache;
        init();
    }

    public AbstractImageLoader(ActivityCallback target, BitmapCache bitmapCache) {
        this.target = target;
        cache = bitmapCache;
        init();
    }

    /**
     * 显示图片占位符的接口方法。
     */
    protected abstract void showLoading(View v);

    /**
     * 设置Bitmap对象
     */
    protected abstract void onBitmapLoaded(View v, Bitmap bitmap);

    /**
     * 通知缓存中是否已有该图片
     */
    protected abstract void onLoadingState(View v, boolean cached);

    /**
     * 从指定的view中获得ImageView
     */
    protected abstract ImageView findImageView(View v);

    /*
     * 异步加载图片，完成后会调用onBitmapLoaded()接口方法。
     */
    public boolean loadImage(String url, View v) {
        return loadImageOrCache(url, v, true);
    }

    /**
     * The boolean parameter shadows the cache field, hence this.cache for the BitmapCache; the
     * parameter only allows or forbids starting a load.
     */
    public boolean loadImageOrCache(String url, View v, boolean cache) {
        Bitmap bitmap = this.cache.get(url);
        boolean cached = bitmap != null;
        onLoadingState(v, cached);
        applyTouch(v);
        // A cached bitmap is shown synchronously only if stateHandler allows cache use. Otherwise
        // the placeholder is shown, and a load starts only when the caller allows it and
        // stateHandler says it can, with results arriving through stateHandler's listener.
        if (stateHandler.useCache() && null != bitmap) {
            onBitmapLoaded(v, bitmap);
        } else {
            showLoading(v);
            if (cache && stateHandler.canLoad())
                this.cache.load(url, stateHandler.getListener());
        }
        // Reports a cache hit even when stateHandler kept the hit from being used.
        return cached;
    }

    /**
     * 当图片被设置到ImageView后的回调
     */
    protected void onImageLoaded() {
    }

    /**
     * 释放当前ImageLoader所占用的系统资源。
     */
    public void release() {
        // After this, loadImage cannot be called, since cache and stateHandler are null.
        if (null != stateHandler) {
            stateHandler.release();
            stateHandler = null;
        }
        cache = null;
        callback = null;
        target = null;
        touchListener = null;
        imageView = null;
        destroyed = true;
    }
}
