/*
 * Renders one promoted game as a row with icon, name, description and a download button, built on
 * PhotoCell, whose photo field holds the AvatarData. getView inflates the row once, keeps a
 * GameHolder in the view tag and binds the text and icon. It then wires both the icon and the
 * button to openDownloadPage. That method logs an analytics event carrying the list position and
 * opens the game's download URL.
 */
package com.elmetia.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmetia.analytics.Analytics;
import com.elmetia.core.AppContext;
import com.elmetia.imagecache.ImageCache;
import com.elmetia.model.AvatarData;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.lanvotec.util.bitmap.BitmapCache;
import com.elmetia.tools.ImageLoader;
import com.elmetia.tools.Toaster;
import com.elmetia.widget.NoopTouchListener;

import java.util.HashMap;

public class GameItem extends PhotoCell
{
    /**
     * List index of this game, sent as the "at" value of the analytics event.
     */
    private int position;
    public GameItem(AvatarData item, int pos)
    {
        super(item);
        this.position = pos;
        
        BitmapCache config = ImageCache.getInstance().getThumbCache();
        // Sets imageLoader to the thumbnail cache with the game icon placeholder, the same
        // resource bindData shows when the URL is missing.
        imageLoader = new ImageLoader(this, config);
        imageLoader.setPlaceholder(DrawableRes.gameIconPlaceholder);
        
    }

    private GameHolder createViewHolder(View root)
    {
        AppContext.getContext();

        GameHolder holder = new GameHolder(this);
        holder.icon = (ImageView) root.findViewById(IdRes.gameIcon);
        holder.title = (TextView) root.findViewById(IdRes.gameTitle);
        holder.subtitle = (TextView) root.findViewById(IdRes.gameSubtitle);
        holder.downloadButton = (ImageView) root
                .findViewById(IdRes.gameDownloadButton);
        
        return holder;
    }

    private void bindListeners(final GameHolder holder)
    {
        if (holder != null)
        {
            
            // The icon and the button share one action, so either tap logs the same event and
            // opens the same URL.
            holder.downloadButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    openDownloadPage();
                }
            });
            
            // Only the button gets the no-op touch listener; the icon is left without one.
            holder.downloadButton.setOnTouchListener(new NoopTouchListener());
            
            holder.icon.setOnClickListener(new View.OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    openDownloadPage();
                }
            });
        }
    }

    private void bindData(GameHolder holder, boolean isScrolling)
    {
        if (photo != null && holder != null)
        {
            // A null or empty icon URL skips loading and shows the game icon placeholder.
            if (photo.getIconUrl() != null && !"".equals(photo.getIconUrl()))
            {
                imageLoader.loadImageOrCache(ImageLoader.resizedUrl(photo.getIconUrl(),60,60),
                        holder.icon, !isScrolling);
            }
            else
            {
                holder.icon.setImageResource(DrawableRes.gameIconPlaceholder);
            }

            // Concatenating with an empty string turns a null name or description into the text
            // "null" instead of throwing.
            holder.title.setText(""+photo.getName());
            holder.subtitle.setText(""+photo.getDescription());
        }
    }

    @Override
    public View getView(View convertView, boolean isScrolling)
    {
        GameHolder holder = null;

        // Any non-null recycled view is taken to carry a GameHolder tag, with no class check as
        // FriendItem does.
        if (convertView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(AppContext
                    .getContext());
            convertView = inflater.inflate(
                    LayoutRes.gameItem, null);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);

        }
        else
        {
            holder = (GameHolder) convertView.getTag();

        }

        bindData(holder, isScrolling);

        bindListeners(holder);
        
        return convertView;
    }

    /**
     * Does nothing when photo is null; otherwise the position goes into the event as a decimal
     * string, so position 3 sends at=3 before the download URL opens.
     */
    public void openDownloadPage()
    {
        if(photo != null){
            HashMap ext = new HashMap();
            ext.put("download", "browser");
            ext.put("at", position +"");
            Analytics.onEvent(AppContext.getContext(), "elmetia_cross_promotion_more_game", ext);
            Toaster.openUrl(photo.getDownloadUrl());
        }
       
    }

}
