/*
 * Renders one friend request as a row with avatar, name, a fixed subtitle, and a more button and a
 * delete button that trade visibility. The static selectionMode flag is shared by every cell: a
 * long press toggles it and swaps the buttons on the pressed row, and a plain tap clears it and
 * asks the list listener to refresh. Taps on the buttons and the avatar go out through sendEvent
 * with codes 1, 2 and 3, carrying the request or its user. getView binds data, then listeners,
 * then sets selectionMode back to false before returning.
 */
package com.elmetia.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmetia.core.ActivityCallback;
import com.elmetia.core.AppContext;
import com.elmetia.core.CardExtra;
import com.elmetia.core.page.CardItem;
import com.elmetia.imagecache.ImageCache;
import com.elmetia.model.FriendRequestItem;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.lanvotec.util.bitmap.BitmapCache;
import com.elmetia.tools.ImageLoader;
import com.elmetia.tools.Toaster;
import com.elmetia.widget.NoopTouchListener;

/**
 * 好友请求
 */
public class FriendRequestCell extends ActivityCallback
{
    /**
     * Static, so a long press on one row changes the mode seen by every FriendRequestCell.
     */
    static boolean    selectionMode = false;
    protected FriendRequestItem card;

    /**
     * The request is this row's data and is what getData returns; the CardItem goes to the base
     * class through setCardItem.
     */
    public FriendRequestCell(FriendRequestItem item, CardItem user)
    {
        setCardItem(user);
        this.card = item;
        BitmapCache config = ImageCache.getInstance().getThumbCache();
        imageLoader = new ImageLoader(this, config);
        imageLoader.setPlaceholder(DrawableRes.avatarPlaceholder);
    }

    private CardHolder createHolder(View root)
    {
        CardHolder holder = new CardHolder();
        holder.avatar = (ImageView) root.findViewById(IdRes.friendAvatar);
        holder.name = (TextView) root.findViewById(IdRes.friendName);
        holder.subtitle = (TextView) root.findViewById(IdRes.friendSubtitle);
        holder.moreButton = (TextView) root.findViewById(IdRes.friendMoreButton);
        holder.deleteButton = (TextView) root.findViewById(IdRes.friendDeleteButton);

        return holder;
    }

    private void bindListeners(CardHolder holder)
    {
        // Outside selection mode the row is put back to its default buttons; in selection mode
        // visibility is left as the long-press handler set it.
        if (!selectionMode)
        {
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);
        }
        holder.deleteButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sendEvent(2,
                        card);
            }
        });

        holder.moreButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sendEvent(1,
                        card);
            }
        });
        holder.moreButton.setOnTouchListener(new NoopTouchListener());
        holder.avatar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Sends the request's user rather than the request itself, unlike the two button
                // handlers.
                sendEvent(3,
                        card.user);
            }
        });
    }

    private void bindData(CardHolder holder, boolean isScrolling)
    {
        if (card != null && holder != null)
        {
            // A null user or a blank head URL falls back to the placeholder resource instead of
            // the loader.
            if (null != card.user
                    && !Toaster.isBlank(card.user.headUrl))
            {
                imageLoader.loadImageOrCache(
                        ImageLoader.resizedUrl(card.user.headUrl, 60, 60),
                        holder.avatar, !isScrolling);
            }
            else
            {
                holder.avatar.setImageResource(DrawableRes.avatarPlaceholder);
            }
            holder.name.setText(card.user.nickname);
            holder.subtitle.setText(StringRes.friendRequestSubtitle);
            AppContext.getContext();
        }
    }

    @Override
    public View getView(View convertView, boolean isScrolling)
    {
        CardHolder holder;

        if (convertView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(AppContext
                    .getContext());
            convertView = inflater.inflate(
                    LayoutRes.friendRequestItem, null);
            holder = createHolder(convertView);
            convertView.setTag(holder);

        }
        else
        {
            holder = (CardHolder) convertView.getTag();

        }

        bindData(holder, isScrolling);

        bindListeners(holder);
        
        // A long press flips the mode: entering shows delete and hides more, leaving restores
        // them; returning true consumes the press so no click fires after it.
        convertView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                if (selectionMode)
                {
                    selectionMode = false;
                    holder.moreButton.setVisibility(View.VISIBLE);
                    holder.deleteButton.setVisibility(View.GONE);
                }
                else
                {
                    // Reads the holder from the pressed view's tag and shows its delete button;
                    // the two lines below then repeat the same change on the holder captured at
                    // bind time.
                    showDeleteButton(view, true);
                    selectionMode = true;
                    holder.deleteButton.setVisibility(View.VISIBLE);
                    holder.moreButton.setVisibility(View.GONE);
                }
                return true;
            }
        });

        // A plain tap leaves selection mode and redraws the rows, which hides their delete buttons.
        convertView.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                selectionMode = false;
                dismiss();
            }
        });
        // Each bind clears the shared flag, so after any row is redrawn the next long press always
        // enters selection mode.
        selectionMode = false;

        return convertView;
    }

    @Override
    public CardExtra getData()
    {
        return card;
    }

    /**
     * Swaps the delete and more buttons of a row; with a null view it inflates a new row, tags it
     * and changes that row, which is not returned to the caller.
     */
    public void showDeleteButton(View view, boolean show)
    {
        CardHolder holder = null;
        if (view == null)
        {
            LayoutInflater inflater = LayoutInflater.from(AppContext
                    .getContext());
            view = inflater.inflate(
                    LayoutRes.friendRequestItem, null);
            holder = createHolder(view);
            view.setTag(holder);

        }
        else
        {
            holder = (CardHolder) view.getTag();

        }
        holder.deleteButton.setVisibility(show ? View.VISIBLE : View.GONE);
        holder.moreButton.setVisibility(show ? View.GONE : View.VISIBLE);

    }
    @Override
    public void release()
    {
        card = null;

        super.release();
    }

    public void dismiss()
    {
        // getListener() must return non-null here, because every plain tap on the row reaches this
        // call.
        getListener().notifyDataSetChanged();
    }
}
