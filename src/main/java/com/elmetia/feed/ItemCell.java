/*
 * Shows a topic row with the creator's avatar, nickname, topic content, formatted creation time
 * and a reply count. getView builds or reuses an ItemHolder through the view tag and binds fields
 * only when the topic has a creator. The reply-count format string is read from resources once, in
 * the two-argument constructor. Tapping the avatar sends event 2001 with the creator.
 */
package com.elmetia.feed;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmetia.core.ActivityCallback;
import com.elmetia.core.AppContext;
import com.elmetia.core.CardExtra;
import com.elmetia.core.page.CardItem;
import com.elmetia.imagecache.ImageCache;
import com.elmetia.model.Topic;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.ImageLoader;
import com.elmetia.tools.Tools;

public class ItemCell extends ActivityCallback
{
	Topic data;
	private String countFormat;

	static class ItemHolder
	{
		public ImageView icon;
		public TextView titleView;
		public TextView subtitleView;
		public TextView timeView;
		public TextView countView;

	}

	/**
	 * Creates a cell with no topic, loader or format string set.
	 */
	public ItemCell()
	{
	}

	public ItemCell(Topic d, CardItem card)
	{
		data = d;
		setCardItem(card);
		Context context = AppContext.getContext();
		imageLoader = new ImageLoader(this, ImageCache.getInstance().getThumbCache());
		imageLoader.setPlaceholder(DrawableRes.defaultAvatar);
		// The format is fetched once here, so each bind reuses it. After release nulls it, no
		// count text is set.
		countFormat = context.getString(StringRes.replyCountFormat);
	}

	private View.OnClickListener clickListener;

	private View.OnClickListener getClickListener()
	{
		if (clickListener == null)
		{
			clickListener = new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// The creator is read when the click happens, not when the listener is built.
					sendEvent(2001, data.creator);
				}

			};
		}
		return clickListener;
	}

	@Override
	public View getView(View v, boolean isScroll)
	{
		ItemHolder holder;
		final Context context = AppContext.getContext();
		if (v == null)
		{
			v = LayoutInflater.from(context).inflate(LayoutRes.itemCell, null);
			holder = new ItemHolder();
			holder.icon = (ImageView) v.findViewById(IdRes.itemIcon);
			holder.titleView = (TextView) v.findViewById(IdRes.itemTitle);
			holder.subtitleView = (TextView) v.findViewById(IdRes.itemSubtitle);
			holder.timeView = (TextView) v.findViewById(IdRes.itemTime);
			holder.countView = (TextView) v.findViewById(IdRes.itemCount);

			v.setTag(holder);
		}
		else
		{
			// A recycled view must carry an ItemHolder tag from this layout.
			holder = (ItemHolder) v.getTag();
		}

		// All text, image and listener binding is skipped when the topic has no creator, so a
		// recycled row keeps its previous contents.
		if (data.creator != null)
		{
			if (!TextUtils.isEmpty(data.creator.headUrl))
			{
				imageLoader.loadImageOrCache(ImageLoader.resizedUrl(data.creator.headUrl, 60, 60), holder.icon, !isScroll);
			}
			else
			{
				holder.icon.setImageResource(DrawableRes.defaultAvatar);
			}
			holder.titleView.setText(data.creator.nickname);

			holder.subtitleView.setText(data.content);
			// Portrait allows three lines of content and landscape two. The orientation is checked
			// on every bind, so a rotation takes effect on the next getView.
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				holder.subtitleView.setMaxLines(3);
			}
			else
			{
				holder.subtitleView.setMaxLines(2);
			}

			// createTimeMs is passed to formatTime as milliseconds, with no scaling.
			holder.timeView.setText(Tools.formatTime(context, data.createTimeMs));
			if (countFormat != null)
			{
				// String.format fills countFormat with replyCount as its single argument.
				holder.countView.setText(String.format(countFormat, data.replyCount));
			}
			// The shared listener is attached to the avatar only, not to the whole row.
			holder.icon.setOnClickListener(getClickListener());
		}
		return v;
	}

	@Override
	public CardExtra getData()
	{
		return data;
	}

	@Override
	public void release()
	{
		data = null;
		countFormat=null;
		super.release();
	}
}
