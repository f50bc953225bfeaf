/*
 * Renders one user as a friend row in a card list, inflating the row layout once and keeping its
 * views in a FriendHolder stored as the view's tag. getView reuses a recycled view only when its
 * tag is absent or already a FriendHolder. It then binds the avatar and nickname and attaches a
 * click handler that logs an analytics event and passes the user on through sendEvent. Avatars
 * load through an ImageLoader on the shared thumbnail cache, and release drops the user reference
 * before the base cleanup runs.
 */
package com.elmetia.feed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmetia.core.ActivityCallback;
import com.elmetia.core.AppContext;
import com.elmetia.core.CardExtra;
import com.elmetia.core.page.CardItem;
import com.elmetia.analytics.Analytics;
import com.elmetia.imagecache.ImageCache;
import com.elmetia.model.User;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.lanvotec.util.bitmap.BitmapCache;
import com.elmetia.tools.ImageLoader;
import com.elmetia.widget.NoopTouchListener;

public class FriendItem extends ActivityCallback
{
    protected User item;

    /**
     * Sets the card on the base class, then points imageLoader at the shared thumbnail cache with
     * the avatar placeholder, so avatars show the placeholder until their bitmap arrives.
     */
    public FriendItem(CardItem card, User item)
    {
        setCardItem(card);
        this.item = item;
        BitmapCache config = ImageCache.getInstance().getThumbCache();
        imageLoader = new ImageLoader(this, config);
        imageLoader.setPlaceholder(DrawableRes.avatarPlaceholder);
    }

    private FriendHolder createHolder(View root)
    {
        FriendHolder holder = new FriendHolder();
        holder.avatar = (ImageView) root.findViewById(IdRes.friendAvatar);
        holder.name = (TextView) root.findViewById(IdRes.friendName);
        holder.container = (LinearLayout) root.findViewById(IdRes.friendContainer);
        // Added once per inflated row; the click handler, by contrast, is set again on every
        // getView call.
        holder.container.setOnTouchListener(new NoopTouchListener());

        return holder;

    }

    private void bindListeners(FriendHolder holder)
    {
        holder.container.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Analytics.onEvent(AppContext.getContext(), "elmetia_community_friend_detail", null);
                sendEvent(1, item);
            }
        });
    }

    private void bindData(FriendHolder holder, boolean isScrolling)
    {
        if (item != null && holder != null)
        {
            if (!TextUtils.isEmpty(item.headUrl))
            {
                // Asks for a 60x60 resized URL and passes !isScrolling, so the loader is told
                // whether the list is at rest.
                imageLoader.loadImageOrCache(ImageLoader.resizedUrl(item.headUrl,60,60), holder.avatar, !isScrolling);
            }
            else
            {
                holder.avatar.setImageResource(DrawableRes.avatarPlaceholder);
            }
            holder.name.setText(item.nickname);
        }
    }

    @Override
    public View getView(View convertView, boolean isScrolling)
    {
        FriendHolder holder = null;

        // A recycled view whose tag belongs to a different holder class is dropped and a fresh
        // friend row is inflated in its place.
        if (convertView == null
                || (convertView.getTag() != null && !FriendHolder.class
                        .equals(convertView.getTag().getClass())))
        {
            LayoutInflater inflater = LayoutInflater.from(AppContext
                    .getContext());
            convertView = inflater.inflate(
                    LayoutRes.friendItem, null);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (FriendHolder) convertView.getTag();
        }

        bindData(holder, isScrolling);

        bindListeners(holder);

        return convertView;
    }

    @Override
    public CardExtra getData()
    {
        return null;
    }

    @Override
    public void release()
    {
        item = null;
        super.release();
    }
}
