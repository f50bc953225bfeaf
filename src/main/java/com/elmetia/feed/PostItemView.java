/*
 * Builds and binds one topic row: author avatar and name, time, a reply and like summary, text, a
 * locked badge and a large first picture. getView inflates the layout and makes a PostItemHolder
 * only when the recycled view can't be reused. It then calls bindData, which fills the widgets and
 * sets the picture click, and bindListeners, which wires the avatar and row clicks. The
 * constructor creates two ImageLoaders, one for the avatar and one for the picture, and release
 * frees them. Taps reach sendEvent as identifier 0 for the avatar, 1 for the row and 2 for the
 * picture.
 */
package com.elmetia.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmetia.core.ActivityCallback;
import com.elmetia.core.AppContext;
import com.elmetia.core.CardExtra;
import com.elmetia.core.page.CardItem;
import com.elmetia.imagecache.ImageCache;
import com.elmetia.model.Topic;
import com.elmetia.resources.DimenRes;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.ImageLoader;
import com.elmetia.tools.Tools;
import com.elmetia.widget.NoClickStateImageView;
import com.elmetia.widget.NoopTouchListener;

/**
 * 话题条目View
 */
public class PostItemView extends ActivityCallback {

    private ImageLoader avatarLoader;
    private ImageLoader pictureLoader;
    Topic item;
    private View.OnClickListener rootClickListener;
    /**
     * Static, so every PostItemView shares one value: each constructor reloads it from resources
     * and each release sets it to null.
     */
    private static String summaryFormat;

    public PostItemView(CardItem owner, Topic topic) {
        setCardItem(owner);
        this.item = topic;
        Context context = AppContext.getContext();
        avatarLoader = new ImageLoader(this, ImageCache.getThumbCache());
        avatarLoader.setPlaceholder(DrawableRes.default_avatar);
        pictureLoader = new ImageLoader(this, ImageCache.getThumbCache());
        pictureLoader.setPlaceholder(DrawableRes.default_image);
        // 格式化概要文本
        summaryFormat = context.getString(StringRes.topic_summary_format);
    }

    /* 根据自定义的样式创建holder */
    private PostItemHolder createHolder(View view) {
        PostItemHolder holder = new PostItemHolder();
        holder.view = view;
        Context context = AppContext.getContext();
        holder.avatar = (ImageView)view.findViewById(IdRes.topic_avatar);
        holder.title = (TextView)view.findViewById(IdRes.topic_nickname);
        holder.time = (TextView)view.findViewById(IdRes.topic_time);
        holder.summary = (TextView)view.findViewById(IdRes.topic_summary);
        holder.badge = (TextView)view.findViewById(IdRes.topic_badge);
        holder.subtitle = (TextView)view.findViewById(IdRes.topic_content);
        holder.imageContainer = (ViewGroup) view.findViewById(IdRes.topic_images);
        holder.firstImage = (ImageView) view.findViewById(IdRes.topic_first_image);
        holder.footer = (LinearLayout)view.findViewById(IdRes.topic_footer);

        // Five thumb views are built in code and appended to imageContainer, once per inflated
        // view; bindData keeps that container GONE and only ever hides thumbs.
        int size = context.getResources().getDimensionPixelSize(DimenRes.thumb_size);
        holder.thumbs = new ImageView[5];

        for (int i = 0; i < 5; i++) {
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            ImageView imageView = new NoClickStateImageView(context);
            imageView.setBackgroundResource(DrawableRes.default_image);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int space = context.getResources().getDimensionPixelSize(DimenRes.thumb_margin);
            ((LinearLayout.LayoutParams) params).setMargins(space, space, space, space);
            imageView.setLayoutParams(params);
            holder.imageContainer.addView(imageView);
            holder.thumbs[i] = imageView;
        }
        return holder;
    }

    /* 绑定事件 */
    private void bindListeners(PostItemHolder holder) {
        if (holder != null) {
            // A new avatar listener is made on each bind, while the row listener is cached in
            // rootClickListener.
            holder.avatar.setOnClickListener(new TitleClickListener(this));
            holder.view.setOnClickListener(getRootClickListener());
            holder.view.setOnTouchListener(new NoopTouchListener());
        }
    }

    /* 绑定数据 */
    private void bindData(PostItemHolder holder, boolean isScrolling) {
        if (item != null && holder != null) {
            Context context = AppContext.getContext();
            //锁定角标
            if (item.locked) {
                holder.badge.setVisibility(View.VISIBLE);
                holder.footer.setBackgroundDrawable(context.getResources().getDrawable(DrawableRes.item_footer_bg_locked));
            } else {
                holder.badge.setVisibility(View.GONE);
                holder.footer.setBackgroundDrawable(context.getResources().getDrawable(DrawableRes.item_footer_bg));
            }

            holder.footer.setOnTouchListener(new NoopTouchListener());
            // Multiplying by the long literal 1000L makes the product a long, so 3,000,000 times
            // 1000 gives 3,000,000,000 instead of overflowing int, whose maximum is 2,147,483,647.
            holder.time.setText("" + Tools.formatTime(context, item.createTime * 1000L));
            // The shared format string takes the reply count first and the like count second.
            holder.summary.setText(String.format(summaryFormat, item.replyCount, item.likeCount));
            holder.subtitle.setText(item.content);
            // With a null creator, the name and avatar are not touched and keep what the recycled
            // view last showed.
            if (item.creator != null) {
                holder.title.setText(item.creator.nickname);
                // 作者头像
                if (!TextUtils.isEmpty(item.creator.headUrl)) {
                    avatarLoader.loadImageOrCache(ImageLoader.resizedUrl(item.creator.headUrl, 60, 60), holder.avatar, !isScrolling);//头像加载
                } else {
                    holder.avatar.setImageResource(DrawableRes.default_avatar);
                }
            }
            // 图片
            int imgs = item.images == null ? 0 : item.images.size();
            // imageContainer is hidden on every bind, so only firstImage shows a picture. The
            // picture listener is attached only when there is at least one image, so images.get(0)
            // in PictureClickListener has an entry.
            holder.imageContainer.setVisibility(View.GONE);
            if (imgs > 0) {
                holder.firstImage.setVisibility(View.VISIBLE);
                holder.firstImage.setOnClickListener(new PictureClickListener(this));//大图图片
            } else {
                holder.firstImage.setVisibility(View.GONE);
            }
            if (imgs > 0) {
                // A null or empty first URL shows the default image instead of starting a load, so
                // a recycled row doesn't keep the previous picture.
                if (item.images.get(0) != null && !"".equals(item.images.get(0))) {
                    pictureLoader.loadImageOrCache(ImageLoader.resizedUrl((String) item.images.get(0), 120, 120), holder.firstImage, !isScrolling);
                } else {
                    holder.firstImage.setImageResource(DrawableRes.default_image);
                }
            }
            // Hides thumbs from index imgs up to 4: with 2 images, thumbs 2, 3 and 4 are hidden;
            // with 5 or more, none are. The lower thumbs are left as they were.
            for (int i = imgs; i < 5; i++) {
                holder.thumbs[i].setVisibility(View.GONE);//list 空出的位置加个隐藏
            }
        }
    }

    @Override
    public void release() {
        // Clears item so later binds do nothing. Both loaders are released and nulled so a second
        // call skips them, and the shared format string is cleared before the superclass release.
        item = null;
        if (avatarLoader != null) {
            avatarLoader.release();
            avatarLoader = null;
        }
        if (pictureLoader != null) {
            pictureLoader.release();
            pictureLoader = null;
        }
        summaryFormat = null;
        super.release();
    }

    private View.OnClickListener getRootClickListener() {
        if (rootClickListener == null) {
            rootClickListener = new ItemClickListener(this);
        }
        return rootClickListener;
    }

    @Override
    public View getView(View convertView, boolean isScrolling) {
        View view = null;
        PostItemHolder holder = null;
        // convertView is reused only if it has no tag or a PostItemHolder tag; a view tagged by
        // another row type is replaced by a new inflation. An untagged convertView yields a null
        // holder, which bindData and bindListeners ignore.
        if (convertView == null || (convertView.getTag() != null && !PostItemHolder.class.equals(convertView.getTag().getClass()))) {
            view = LayoutInflater.from(AppContext.getContext()).inflate(LayoutRes.topic_item, null);
            holder = createHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (PostItemHolder) view.getTag();
        }
        bindData(holder, isScrolling);
        bindListeners(holder);
        return view;
    }

    @Override
    public CardExtra getData() {
        return item;
    }
}
