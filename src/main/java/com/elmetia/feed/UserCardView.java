/*
 * Builds and binds one reply row: avatar, name, time, text, a first picture, count labels, and
 * buttons that depend on whether the signed-in user wrote the reply. getView inflates the layout
 * and makes a UserCardHolder when there is no convertView, then calls bindListeners before
 * bindData. Click listeners are created lazily and cached in fields. Each one forwards to
 * sendEvent with its own identifier and either the reply, its creator or its first image. onEvent
 * handles identifier 1 by asking the list's listener to redraw, and release frees both image
 * loaders.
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
import com.elmetia.login.LoginManager;
import com.elmetia.model.Reply;
import com.elmetia.model.User;
import com.elmetia.resources.DimenRes;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.ImageLoader;
import com.elmetia.tools.Tools;
import com.elmetia.widget.NoClickStateImageView;

/**
 * 回复条目View
 */
public class UserCardView extends ActivityCallback {

    /**
     * Cached listeners, each built on first use by its getter and reused for every later bind of
     * this row.
     */
    private View.OnClickListener avatarClickListener;
    private View.OnClickListener actionClickListener;
    private View.OnClickListener profileClickListener;

    private ImageLoader avatarLoader;
    private ImageLoader thumbLoader;
    Reply item;

    /**
     * Static, so all UserCardViews share one value; each constructor reloads it from resources,
     * and release leaves it in place.
     */
    private static String replyCountFormat;

    //头像点击
    private View.OnClickListener titleClickListener;
    //图片点击
    private View.OnClickListener thumbClickListener;

    public UserCardView(CardItem owner, Reply reply) {
        setCardItem(owner);
        this.item = reply;
        Context context = AppContext.getContext();
        avatarLoader = new ImageLoader(this, ImageCache.getInstance().getThumbCache());
        avatarLoader.setPlaceholder(DrawableRes.default_avatar);
        replyCountFormat = context.getString(StringRes.reply_summary_format);

        // The reply picture loader reads the medium cache, while the avatar loader reads the thumb
        // cache.
        thumbLoader = new ImageLoader(this, ImageCache.getInstance().getMediumCache());
        thumbLoader.setPlaceholder(DrawableRes.default_image);
    }

    /**
     * Only the first call decides the index, and later calls return the cached listener whatever
     * index they pass; bindListeners only ever passes 0.
     */
    private View.OnClickListener createThumbClickListener(final UserCardHolder holder, final int index) {
        if (thumbClickListener == null) {
            thumbClickListener = new ReplyImageClickListener(this, index);
        }
        return thumbClickListener;
    }

    /* 根据自定义的样式创建view holder */
    private UserCardHolder createHolder(View view) {
        UserCardHolder holder = new UserCardHolder();
        Context context = AppContext.getContext();
        holder.avatar = (ImageView) view.findViewById(IdRes.reply_avatar);
        holder.name = (TextView) view.findViewById(IdRes.reply_nickname);
        holder.time = (TextView) view.findViewById(IdRes.reply_time);
        holder.content = (TextView) view.findViewById(IdRes.reply_content);
        holder.imageContainer = (ViewGroup) view.findViewById(IdRes.reply_images);
        holder.firstImage = (ImageView) view.findViewById(IdRes.reply_first_image);
        holder.likeButton = (ImageView) view.findViewById(IdRes.reply_like);
        holder.editButton = (ImageView) view.findViewById(IdRes.reply_edit);
        holder.deleteButton = (ImageView) view.findViewById(IdRes.reply_delete);
        holder.statusLabel = (TextView) view.findViewById(IdRes.reply_status);
        holder.likeCount = (TextView) view.findViewById(IdRes.reply_like_count);
        holder.replyCount = (TextView) view.findViewById(IdRes.reply_reply_count);

        // Five thumb views are made in code and appended to imageContainer once per inflated view;
        // bindData keeps the container GONE and only hides thumbs.
        int size = context.getResources().getDimensionPixelSize(DimenRes.thumb_size);
        holder.thumbs = new ImageView[5];
        for (int i = 0; i < 5; i++) {
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            ImageView imageView = new NoClickStateImageView(context);
            imageView.setBackgroundResource(DrawableRes.default_image);

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int space = context.getResources().getDimensionPixelSize(DimenRes.thumb_margin);
            ((ViewGroup.MarginLayoutParams) params).setMargins(space, space, space, space);
            imageView.setLayoutParams(params);
            holder.imageContainer.addView(imageView);
            holder.thumbs[i] = imageView;
        }

        return holder;
    }

    /* 设置事件 */
    private void bindListeners(UserCardHolder holder) {
        // Buttons map to identifiers as follows: edit sends 1, delete 2, like 0, and the avatar 3
        // with the reply's creator. The listeners come from the cached getters, so a rebind
        // allocates no new ones.
        holder.editButton.setOnClickListener(getActionClickListener());
        holder.deleteButton.setOnClickListener(getProfileClickListener());
        holder.likeButton.setOnClickListener(getAvatarClickListener());
        holder.avatar.setOnClickListener(getOpenClickListener());
        // The first-image click is attached only when the reply has an image, so images.get(0) in
        // ReplyImageClickListener has an entry.
        int imgs = item.images == null ? 0 : item.images.size();
        if (imgs > 0) {
            holder.firstImage.setOnClickListener(createThumbClickListener(holder, 0));
        }
    }

    /* 数据装载*/
    private void bindData(UserCardHolder holder, boolean isScrolling) {
        if (item != null) {
            Context context = AppContext.getContext();
            // item.creator is read without a null check, so every bound reply needs a creator.
            holder.name.setText(item.creator.nickname);
            holder.time.setText("" + Tools.formatTime(context, item.createTimeMs));
            holder.content.setText("" + item.content);//用户评论的文字信息

            holder.replyCount.setText(String.format(replyCountFormat, item.likeCount));//点赞数
            // isSelf is true only when a user is signed in and their userId equals the creator's.
            // A signed-out viewer always gets the like button and status label, while the author
            // gets the edit button and like count instead.
            User user = LoginManager.getCurrentUser();
            boolean isSelf = user != null && user.userId.equals(item.creator.userId);
            if (isSelf) {
                holder.editButton.setVisibility(View.VISIBLE);
                holder.likeCount.setVisibility(View.VISIBLE);
                holder.likeButton.setVisibility(View.GONE);
                holder.statusLabel.setVisibility(View.GONE);
            } else {
                holder.likeButton.setVisibility(View.VISIBLE);
                holder.statusLabel.setVisibility(View.VISIBLE);
                holder.editButton.setVisibility(View.GONE);
                holder.likeCount.setVisibility(View.GONE);
            }
            // 作者头像
            if (!TextUtils.isEmpty(item.creator.headUrl)) {
                avatarLoader.loadImageOrCache(ImageLoader.resizedUrl(item.creator.headUrl, 60, 60), holder.avatar,
                        !isScrolling);//创建者的头像
            } else {
                holder.avatar.setImageResource(DrawableRes.default_avatar);
            }
            // 图片
            int imgs = item.images == null ? 0 : item.images.size();
            // imageContainer is hidden on every bind, so only firstImage shows a picture. A null
            // or empty first URL falls back to the default image, so a recycled row doesn't keep
            // the old picture.
            holder.imageContainer.setVisibility(View.GONE);
            if (imgs > 0) {
                holder.firstImage.setVisibility(View.VISIBLE);
                if (item.images.get(0) != null && !"".equals(item.images.get(0))) {
                    thumbLoader.loadImageOrCache(ImageLoader.resizedUrl((String) item.images.get(0), 120, 120), holder.firstImage,
                            !isScrolling);
                } else {
                    holder.firstImage.setImageResource(DrawableRes.default_image);
                }
            } else {
                holder.firstImage.setVisibility(View.GONE);
            }
            // Hides thumbs from index imgs up to 4: with one image, thumbs 1 to 4 are hidden; with
            // five or more, none are.
            for (int i = imgs; i < 5; i++) {
                holder.thumbs[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks the adapter that shows this row to redraw its rows. Without an adapter this does nothing.
     */
    private void refreshAction() {
        if (getListener() != null) {
            getListener().notifyDataSetChanged();
        }
    }

    private View.OnClickListener getAvatarClickListener() {
        if (avatarClickListener == null) {
            avatarClickListener = new AvatarClickListener(this);
        }
        return avatarClickListener;
    }

    private View.OnClickListener getActionClickListener() {
        if (actionClickListener == null) {
            actionClickListener = new ActionClickListener(this);
        }
        return actionClickListener;
    }

    private View.OnClickListener getTitleClickListener() {
        if (titleClickListener == null) {
            titleClickListener = new ReplyCreatorClickListener(this);
        }
        return titleClickListener;
    }

    /**
     * Returns the same cached ReplyCreatorClickListener as getTitleClickListener, since both read
     * and fill titleClickListener.
     */
    private View.OnClickListener getOpenClickListener() {
        if (titleClickListener == null) {
            titleClickListener = getTitleClickListener();
        }
        return titleClickListener;
    }

    private View.OnClickListener getProfileClickListener() {
        if (profileClickListener == null) {
            profileClickListener = createProfileClickListener();
        }
        return profileClickListener;
    }

    private View.OnClickListener createProfileClickListener() {
        return new ProfileClickListener(this);
    }

    public CardExtra getData() {
        return this.item;
    }

    @Override
    public View getView(View convertView, boolean isScrolling) {
        UserCardHolder holder;
        View view;
        // Any non-null convertView is taken to carry a UserCardHolder tag; one without a tag gives
        // a null holder and is returned without binding.
        if (convertView == null) {
            view = LayoutInflater.from(AppContext.getContext()).inflate(LayoutRes.reply_item, null);
            holder = createHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (UserCardHolder) view.getTag();
        }
        if (holder != null) {
            bindListeners(holder);
            bindData(holder, isScrolling);
        }
        return view;
    }

    /* 释放引用 */
    @Override
    public void release() {
        // Clears item so bindData does nothing later. Both loaders are then released and nulled,
        // so a second call skips them, before the superclass release runs.
        item = null;
        if (avatarLoader != null) {
            avatarLoader.release();
            avatarLoader = null;
        }
        if (thumbLoader != null) {
            thumbLoader.release();
            thumbLoader = null;
        }
        super.release();
    }

    @Override
    public void onEvent(int identifier, int value, Object data) {
        // Only identifier 1 is handled, by calling refreshAction; every other identifier is
        // ignored.
        switch (identifier) {
            case 1:
                refreshAction();
                break;

            default:
                break;
        }
    }
}
