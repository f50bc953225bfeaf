/*
 * Shows a user's avatar by itself as a list cell, inflating the image layout once and keeping an
 * ImageHolder in the view tag. bindData loads a 60x60 avatar through the shared thumbnail cache,
 * or falls back to the placeholder when the head URL is empty. No listeners are attached. getData
 * hands back the user, and release clears it before the base cleanup.
 */
package com.elmetia.feed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.elmetia.core.ActivityCallback;
import com.elmetia.core.AppContext;
import com.elmetia.core.CardExtra;
import com.elmetia.imagecache.ImageCache;
import com.elmetia.model.User;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.lanvotec.util.bitmap.BitmapCache;
import com.elmetia.tools.ImageLoader;

public class ImageItem extends ActivityCallback
{
    protected User item;

    /**
     * setCardItem is never called here, unlike the other cells that take a CardItem.
     */
    public ImageItem(User item)
    {
        this.item = item;
        BitmapCache config = ImageCache.getInstance().getThumbCache();
        imageLoader = new ImageLoader(this, config);
        imageLoader.setPlaceholder(DrawableRes.avatarPlaceholder);
    }

    private ImageHolder createHolder(View root)
    {
        ImageHolder holder = new ImageHolder();
        holder.image = (ImageView) root.findViewById(IdRes.imageItemAvatar);

        return holder;
    }

    /**
     * Left empty, so the avatar view keeps any listeners a recycled view already had.
     */
    private void bindListeners(ImageHolder holder)
    {
    }

    private void bindData(ImageHolder holder, boolean isScrolling)
    {
        if (item != null && holder != null)
        {
            if (!TextUtils.isEmpty(item.headUrl))
            {
                imageLoader.loadImageOrCache(ImageLoader.resizedUrl(item.headUrl,60,60), holder.image, !isScrolling);
            }
            else
            {
                holder.image.setImageResource(DrawableRes.avatarPlaceholder);
            }
        }
    }

    @Override
    public View getView(View convertView, boolean isScrolling)
    {
        ImageHolder holder = null;

        // Any non-null recycled view is cast to ImageHolder, so only views made by this class
        // should come back here.
        if (convertView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(AppContext.getContext());
            convertView = inflater.inflate(LayoutRes.imageItem,null);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ImageHolder) convertView.getTag();
        }

        bindData(holder, isScrolling);

        bindListeners(holder);

        return convertView;
    }

    @Override
    public CardExtra getData()
    {
        return item;
    }

    @Override
    public void release()
    {
        item = null;

        super.release();
    }
}
