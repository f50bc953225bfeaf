/*
 * Renders one topic notification: who acted, when, the topic text, the reply and like counts, an
 * optional preview photo and a line naming the action. getView inflates the row once and stores a
 * NotificationHolder in its tag, replacing recycled views tagged with other holders. bindData then
 * fills the views, and bindListeners wires the avatar to the acting user and the whole row to the
 * topic through sendEvent. Two ImageLoaders on the shared thumbnail cache handle avatars and
 * photos with different placeholders. The static countFormat is loaded by every constructor and
 * cleared by release, so all instances share one value.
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
import com.elmetia.core.page.PageUtils;
import com.elmetia.imagecache.ImageCache;
import com.elmetia.model.TopicRecord;
import com.elmetia.resources.DimenRes;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.ImageLoader;
import com.elmetia.tools.Tools;
import com.elmetia.widget.NoClickStateImageView;
import com.elmetia.widget.NoopTouchListener;

public class NotificationItem extends ActivityCallback
{
    /**
     * Separate loaders so avatars and topic photos each get their own placeholder.
     */
    private ImageLoader    avatarLoader;
    private ImageLoader    photoLoader;

    CardItem               user;
    TopicRecord          notification;

    private static String  hintText;

    /**
     * Format for the counts line, filled with the reply count first and the like count second.
     */
    private static String  countFormat;

    /**
     * Created lazily once per item and reused on every bind, so rebinding does not allocate a new
     * row listener.
     */
    private View.OnClickListener clickListener;

    public NotificationItem(CardItem user, TopicRecord notification)
    {
        setCardItem(user);
        this.user = user;
        this.notification = notification;
        avatarLoader = new ImageLoader(this, ImageCache.getThumbCache());
        avatarLoader.setPlaceholder(DrawableRes.avatarPlaceholder);

        photoLoader = new ImageLoader(this, ImageCache.getThumbCache());
        photoLoader.setPlaceholder(DrawableRes.imagePlaceholder);

        // Reloaded on each construction, so the static value is set again whenever a new item is
        // built.
        countFormat = AppContext.getContext().getString(StringRes.notificationCountFormat);
    }

    private NotificationHolder createHolder(View root)
    {
        Context c = AppContext.getContext();

        NotificationHolder holder = new NotificationHolder(this);
        holder.root = root;

        holder.avatar = (ImageView) root.findViewById(IdRes.notificationAvatar);
        holder.name = (TextView) root.findViewById(IdRes.notificationName);
        holder.time = (TextView) root.findViewById(IdRes.notificationTime);
        holder.counts = (TextView) root.findViewById(IdRes.notificationCounts);
        holder.content = (TextView) root.findViewById(IdRes.notificationContent);
        holder.imageContainer = (ViewGroup) root.findViewById(IdRes.notificationImageContainer);
        holder.photo = (ImageView) root.findViewById(IdRes.notificationPhoto);
        holder.footer = (LinearLayout) root.findViewById(IdRes.notificationFooter);
        holder.label = (TextView) root.findViewById(IdRes.notificationLabel);
        holder.actionText = (TextView) root.findViewById(IdRes.notificationAction);

        // Thumbnail size in pixels; each thumbnail is a dimen-by-dimen square with thumbMargin on
        // all four sides.
        int dimen = c.getResources().getDimensionPixelSize(DimenRes.thumbSize);
        // Five thumbnails are added to imageContainer only here, once per inflated row; bindData
        // never fills them, so they keep their placeholder background.
        holder.thumbs = new ImageView[5];
        for (int i = 0; i < holder.thumbs.length; i++)
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dimen, dimen);
            NoClickStateImageView thumb = new NoClickStateImageView(c);
            thumb.setBackgroundResource(DrawableRes.imagePlaceholder);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);

            int m = c.getResources().getDimensionPixelSize(DimenRes.thumbMargin);
            params.setMargins(m, m, m, m);
            thumb.setLayoutParams(params);
            holder.imageContainer.addView(thumb);
            holder.thumbs[i] = thumb;
        }

        return holder;
    }

    private void bindListeners(final NotificationHolder holder)
    {
        if (holder != null)
        {
            holder.avatar.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Sends the notification's user, not the CardItem held in the user field.
                    sendEvent(0, notification.user);
                }
            });

            // getClickListener returns the same instance each time, so every bind attaches one
            // shared listener.
            holder.root.setOnClickListener(getClickListener());

            holder.root.setOnTouchListener(new NoopTouchListener());
        }
    }

    private void bindData(NotificationHolder holder, boolean isScrolling)
    {
        if (notification != null && holder != null)
        {
            Context c = AppContext.getContext();

            holder.footer.setOnTouchListener(new NoopTouchListener());
            
            // With a topic the row shows time, counts, content and an optional photo; without one
            // it shows the unavailable text and hides the photo and counts.
            if (notification.topic != null)
            {
                // The time shows only when the topic has a nonzero last reply time, yet its value
                // comes from notification.time, which goes through Long.valueOf and is multiplied
                // by 1000, so a value of 60 is passed as 60000.
                if(notification.topic.lastReplyTime != 0)
                {
                    holder.time.setText(Tools.formatTime(c, Long.valueOf(notification.time)*1000) + "");
                }
                else
                {
                    holder.time.setText("");
                }
                holder.counts.setText(String.format(countFormat,
                        notification.topic.replyCount,
                        notification.topic.likeCount));

                // Empty content hides the time, counts, label and action text and shows the
                // unavailable message; the type checks further down may make the label visible
                // again.
                if (!TextUtils.isEmpty(notification.topic.content))
                {
                    holder.content.setText(notification.topic.content);
                    
                    holder.time.setVisibility(View.VISIBLE);
                    holder.counts.setVisibility(View.VISIBLE);
                    holder.label.setVisibility(View.VISIBLE);
                    holder.actionText.setVisibility(View.VISIBLE);
                } else {
                    holder.content.setText(AppContext.getContext().getResources().getString(StringRes.contentUnavailable)); 
                    
                    holder.time.setVisibility(View.GONE);
                    holder.counts.setVisibility(View.GONE);
                    holder.label.setVisibility(View.GONE);
                    holder.actionText.setVisibility(View.GONE);
                }

                // Only the first image is used; the name gets the nameMaxWidthWithPhoto limit
                // while a photo shows and nameMaxWidth otherwise, so every bind resets the width
                // of a recycled row.
                if (notification.topic.images != null && notification.topic.images.size() > 0)
                {
                    String url = (String) notification.topic.images.get(0);
                    if(url != null && !"".equals(url)) 
                    {
                        holder.photo.setVisibility(View.VISIBLE);
                        // Asks for a 120x120 variant for the photo, against 60x60 for avatars.
                        photoLoader.loadImageOrCache(ImageLoader.resizedUrl(url,120,120), holder.photo, !isScrolling);
                        holder.photo.setOnClickListener(new View.OnClickListener()
                        {

                            @Override
                            public void onClick(View v)
                            {
                                PageUtils.showImagePreview(null, null, (String) notification.topic.images.get(0));
                            }
                        });
                        holder.name.setMaxWidth(AppContext.getContext().getResources().getDimensionPixelSize(DimenRes.nameMaxWidthWithPhoto));
                    } else {
                        holder.photo.setVisibility(View.GONE);
                        holder.name.setMaxWidth(AppContext.getContext().getResources().getDimensionPixelSize(DimenRes.nameMaxWidth));
                    }
                } else {
                    holder.photo.setVisibility(View.GONE);
                    holder.name.setMaxWidth(AppContext.getContext().getResources().getDimensionPixelSize(DimenRes.nameMaxWidth));
                }

            } else {
                // Without a topic the time is always formatted, and the visibility of the label
                // and action text is not set here; only the type checks below touch the label.
                holder.time.setText(Tools.formatTime(c, Long.valueOf(notification.time)*1000) + "");
                holder.content.setText(AppContext.getContext().getResources().getString(StringRes.contentUnavailable)); 
                holder.photo.setVisibility(View.GONE);
                holder.counts.setVisibility(View.GONE);

            }

            holder.name.setText(notification.user.nickname);

            if (!TextUtils.isEmpty(notification.user.headUrl))
            {
                avatarLoader.loadImageOrCache(ImageLoader.resizedUrl(notification.user.headUrl,60,60), holder.avatar,
                        !isScrolling);
            }
            else
            {
                holder.avatar.setImageResource(DrawableRes.avatarPlaceholder);
            }
            
            // The reply text goes into the label first; the type branches then decide whether the
            // label shows and, when there is no reply, replace it with the unavailable text.
            if(notification.reply != null && !TextUtils.isEmpty(notification.reply.content))
            {
                holder.label.setText(String.format(AppContext.getContext().getString(StringRes.replyFormat), notification.reply.content));
            }

            // Four types are handled: topic and like_topic hide the label, while reply and
            // like_reply show it, and each sets its own action text; any other type leaves the
            // label and action text as a recycled row had them.
            if (notification.type.equals("topic"))
            {
                holder.label.setVisibility(View.GONE);
                holder.actionText.setText(AppContext.getContext().getResources().getString(StringRes.actionTopic));
            } else if (notification.type.equals("reply")) {
                holder.label.setVisibility(View.VISIBLE);
                holder.actionText.setText(AppContext.getContext().getResources().getString(StringRes.actionReply));
                
                if(notification.reply == null) {
                    holder.label.setText(AppContext.getContext().getResources().getString(StringRes.contentUnavailable));
                }
            } else if (notification.type.equals("like_topic")) {
                holder.label.setVisibility(View.GONE);
                holder.actionText.setText(AppContext.getContext().getResources().getString(StringRes.actionLikeTopic));
            } else if (notification.type.equals("like_reply")) {
                holder.label.setVisibility(View.VISIBLE);
                
                if(notification.reply == null) {
                    holder.label.setText(AppContext.getContext().getResources().getString(StringRes.contentUnavailable));
                }

                holder.actionText.setText(AppContext.getContext().getResources().getString(StringRes.actionLikeReply));
            } 
        }
    }

    /**
     * Builds the row click listener on first use; it sends event code 1 with notification.topic,
     * which is null for notifications whose topic branch above took the else path.
     */
    private View.OnClickListener getClickListener()
    {
        if (clickListener == null)
        {
            clickListener = new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    sendEvent(1, notification.topic);

                }
            };
        }
        return clickListener;
    }

    @Override
    public View getView(View convertView, boolean isScrolling)
    {
        NotificationHolder holder = null;

        // A recycled view whose tag belongs to a different holder class is discarded and a new
        // notification row is inflated.
        if (convertView == null
                || (convertView.getTag() != null && !NotificationHolder.class
                        .equals(convertView.getTag().getClass())))
        {
            LayoutInflater inflater = LayoutInflater.from(AppContext
                    .getContext());
            convertView = inflater.inflate(LayoutRes.notificationItem,
                    null);

            holder = createHolder(convertView);

            convertView.setTag(holder);
        }
        else
        {
            holder = (NotificationHolder) convertView
                    .getTag();
        }

        bindData(holder, isScrolling);

        bindListeners(holder);

        return convertView;
    }

    @Override
    public CardExtra getData()
    {
        return notification;
    }

    /**
     * Releases both loaders and drops the listener and data; clearing the static strings affects
     * every NotificationItem until another one is constructed.
     */
    @Override
    public void release()
    {
        clickListener = null;

        if (avatarLoader != null)
        {
            avatarLoader.release();
            avatarLoader = null;
        }

        if (photoLoader != null)
        {
            photoLoader.release();
            photoLoader = null;
        }

        user = null;
        notification = null;
        hintText = null;
        countFormat = null;
        hintText = null;

        super.release();
    }
}
