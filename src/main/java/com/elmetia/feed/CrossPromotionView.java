/*
 * Builds and binds one cross-promotion row for a GameDetail: a title, a description, an icon, a
 * download button and up to five screenshot thumbs. getView inflates the layout and builds a
 * CrossPromotionHolder only when the recycled view can't be reused. It then runs bindData to fill
 * the widgets and bindListeners to wire the clicks. The constructor creates one ImageLoader per
 * screenshot, and thumb click listeners are cached per index. Icon and download taps both go to
 * openPromotion, which logs an analytics event and passes the download URL to Toaster.openUrl;
 * release drops the item and the thumb loaders.
 */
package com.elmetia.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmetia.analytics.Analytics;
import com.elmetia.core.ActivityCallback;
import com.elmetia.core.AppContext;
import com.elmetia.core.CardExtra;
import com.elmetia.core.page.CardItem;
import com.elmetia.imagecache.ImageCache;
import com.elmetia.model.GameDetail;
import com.elmetia.resources.DimenRes;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.tools.ImageLoader;
import com.elmetia.tools.Toaster;
import com.elmetia.widget.NoopTouchListener;

import java.util.HashMap;

public class CrossPromotionView extends ActivityCallback {

    /** 小图下载器 */
    private ImageLoader[] thumbLoaders;

    // 点击事件
    private View.OnClickListener thumbClickListeners[];

    GameDetail item;

    /**
     * List position given to the constructor; it is used only as the row value of the analytics
     * event in openPromotion.
     */
    private int row;

    public CrossPromotionView(GameDetail gameDetail, CardItem card, int index) {
        this.item = gameDetail;
        this.row = index;
        setCardItem(card);

        // The icon uses the inherited imageLoader, while each screenshot gets its own loader in
        // the loop below.
        imageLoader = new ImageLoader(this, ImageCache.getInstance().getThumbCache());

        // A null screenshot list counts as zero and gives empty arrays, so bindData and
        // bindListeners then bind no thumbs.
        int counter = gameDetail.screenshots == null ? 0 : gameDetail.screenshots.size();
        thumbClickListeners = new View.OnClickListener[counter];
        thumbLoaders = new ImageLoader[counter];
        for (int i = 0; i < counter; i++) {
            thumbLoaders[i] = new ImageLoader(this, ImageCache.getInstance().getThumbCache());
        }
    }

    /** 创建缩略图点击事件 */
    private View.OnClickListener createThumbClickListener(final CrossPromotionHolder postCardHolder, final int index) {
        // Created lazily and kept per index, so rebinding the same row reuses the listener instead
        // of making a new one each time.
        if (thumbClickListeners[index] == null) {
            thumbClickListeners[index] = new ThumbClickListener(this, index);
        }
        return thumbClickListeners[index];
    }

    /** 创建View持有者 */
    private CrossPromotionHolder createHolder(View rootView) {
        CrossPromotionHolder holder = new CrossPromotionHolder();
        holder.view = rootView;
        Context context = AppContext.getContext();
        holder.title = (TextView) rootView.findViewById(IdRes.promotion_title);
        holder.subtitle = (TextView) rootView.findViewById(IdRes.promotion_description);
        holder.downloadButton = (ImageView) rootView.findViewById(IdRes.promotion_download);
        holder.icon = (ImageView) rootView.findViewById(IdRes.promotion_icon);
        holder.thumbContainer = (LinearLayout) rootView.findViewById(IdRes.promotion_screenshots);

        // The five thumb views are made in code, not found in the layout, and appended to the
        // container. This runs only for a freshly inflated view, so a recycled view never gains
        // extra thumbs.
        int size = context.getResources().getDimensionPixelSize(DimenRes.thumb_size);
        holder.thumbs = new ImageView[5];
        for (int i = 0; i < 5; i++) {
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(DrawableRes.default_image);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP); // 图片填满
            int space = context.getResources().getDimensionPixelSize(DimenRes.thumb_margin);
            ((LinearLayout.LayoutParams) params).setMargins(space, space, space, space);
            imageView.setLayoutParams(params);
            holder.thumbContainer.addView(imageView);
            holder.thumbs[i] = imageView;
        }
        return holder;
    }

    /** 绑定事件到视图 */
    private void bindListeners(final CrossPromotionHolder holder) {
        if (holder != null) {
            // New download and banner listeners are made on every bind; both lead to
            // openPromotion.
            holder.downloadButton.setOnClickListener(new DownloadClickListener(this));
            holder.icon.setOnClickListener(new BannerClickListener(this));
            holder.downloadButton.setOnTouchListener(new NoopTouchListener());
            // Only the first thumbs receive listeners, one per screenshot, up to the number of thumbs.
            int max = thumbLoaders == null ? 0 : Math.min(thumbLoaders.length, holder.thumbs.length);
            for (int i = 0; i < max; i++) {
                holder.thumbs[i].setOnClickListener(createThumbClickListener(holder, i));
            }
        }
    }

    /**
     * Does nothing once release has cleared item or when holder is null. Each loadImageOrCache
     * call gets isScrolling inverted, so the flag is false while the list scrolls.
     */
    private void bindData(CrossPromotionHolder holder, boolean isScrolling) {
        if (item != null && holder != null) {
            holder.title.setText(item.title);
            holder.subtitle.setText(item.description);
            // With a null or empty icon URL no load is started, and the icon is cleared.
            if (item.iconUrl != null && !"".equals(item.iconUrl)) {
                imageLoader.loadImageOrCache(ImageLoader.resizedUrl(item.iconUrl, 60, 60), holder.icon, !isScrolling);
            } else {
                holder.icon.setImageDrawable(null);
            }
            // The number of thumbs to show is the smaller of the screenshot count and five. With 7
            // screenshots all five are shown; with 2, thumbs 0 and 1 are shown and the loop below
            // hides 2 to 4; with none, the whole container is GONE.
            int counter = thumbLoaders == null ? 0 : Math.min(thumbLoaders.length, holder.thumbs.length);
            if (counter > 0) {
                holder.thumbContainer.setVisibility(View.VISIBLE);
            } else {
                holder.thumbContainer.setVisibility(View.GONE);
            }
            for (int i = 0; i < counter; i++) {
                holder.thumbs[i].setVisibility(View.VISIBLE);
                // A null or empty screenshot entry leaves that thumb visible but starts no load,
                // so it keeps whatever image it last had.
                if (item.screenshots.get(i) != null && !"".equals(item.screenshots.get(i))) {
                    thumbLoaders[i].loadImageOrCache(ImageLoader.resizedUrl((String) item.screenshots.get(i), 120, 120), holder.thumbs[i], !isScrolling);
                }
            }
            for (int i = counter; i < 5; i++) {
                holder.thumbs[i].setVisibility(View.GONE);
            }
        }
    }

    public View getView(View convertView, boolean isScrolling) {
        CrossPromotionHolder holder;
        View view = null;
        // A new row is inflated when there is no convertView or when its tag belongs to another
        // row type. A convertView with no tag goes to the else branch with a null holder, and the
        // null checks in bindData and bindListeners leave it unbound.
        if (convertView == null || (convertView.getTag() != null && !CrossPromotionHolder.class.equals(convertView.getTag().getClass()))) {
            view = LayoutInflater.from(AppContext.getContext()).inflate(LayoutRes.cross_promotion_item, null);
            holder = createHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CrossPromotionHolder) view.getTag();
        }
        this.bindData(holder, isScrolling);
        this.bindListeners(holder);
        return view;
    }

    public CardExtra getData() {
        return this.item;
    }

    @Override
    public void release() {
        // Clearing item makes bindData and openPromotion do nothing afterwards; the thumb loaders
        // are released and dropped before the superclass release runs.
        this.item = null;
        if (thumbLoaders != null) {
            for (ImageLoader imageLoader : thumbLoaders) {
                imageLoader.release();
            }
            thumbLoaders = null;
        }
        super.release();
    }

    public void openPromotion() {
        if (item != null) {
            HashMap<String, String> values = new HashMap<String, String>();
            values.put("download", "browser");
            // The row number is sent as a string, so row 3 becomes "3".
            values.put("row", row + "");
            Analytics.onEvent(AppContext.getContext(), "elmetia_cross_promotion_topic", values);
            Toaster.openUrl(item.downloadUrl);
        }
    }
}
