/*
 * Shows a topic as a photo tile with the photo, the creator's avatar thumbnail and the content
 * text. Two loaders are kept: avatarLoader fetches 240-by-240 photos from the medium cache, and
 * thumbLoader fetches 60-by-60 avatars from the thumb cache with a default-avatar placeholder.
 * getView inflates against the parent or reuses a PhotoHolder from the tag. Tapping the avatar
 * disables HorizontalListView scrolling and sends event 1001 with the creator.
 */
package com.elmetia.feed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.elmetia.tools.ImageLoader;
import com.elmetia.widget.HorizontalListView;

public class PhotoGridCell extends ActivityCallback
{
	static class PhotoHolder
	{
		public ImageView image;
		public ImageView thumb;
		public TextView titleView;
	}

	Topic data;
	private ImageLoader thumbLoader;
	private ImageLoader avatarLoader;
	private int itemWidth;
	private ViewGroup parent;

	public PhotoGridCell(Topic d, CardItem card, ViewGroup p)
	{
		setCardItem(card);
		data = d;
		parent = p;
		// This is a third of the parent width after subtracting 16: a parent 1000 wide gives (1000
		// - 16) / 3 = 328. The parent must already be laid out; if getWidth returns 0, the result
		// is -5.
		itemWidth = (p.getWidth() - 16) / 3;
		thumbLoader = new ImageLoader(this, ImageCache.getInstance().getThumbCache());
		thumbLoader.setPlaceholder(DrawableRes.defaultAvatar);
		avatarLoader = new ImageLoader(this, ImageCache.getInstance().getMediumCache());
	}

	private void bindClickListeners(PhotoHolder holder)
	{
		holder.thumb.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				HorizontalListView.setScrollEnabled(false);
				sendEvent(1001, data.creator);
			}
		});
	}

	private void bindData(PhotoHolder holder, boolean isScrolling)
	{
		if (data != null)
		{
			// No photo load starts for a null or empty URL.
			if (data.url != null && !"".equals(data.url))
			{
				avatarLoader.loadImageOrCache(ImageLoader.resizedUrl(data.url, 240, 240), holder.image, !isScrolling);
			}

			// creator must be non-null here. An empty head URL resets the thumb to the default
			// avatar, replacing any image left from reuse.
			if (!TextUtils.isEmpty(data.creator.headUrl))
			{
				thumbLoader.loadImageOrCache(ImageLoader.resizedUrl(data.creator.headUrl, 60, 60), holder.thumb, !isScrolling);
			}
			else
			{
				holder.thumb.setImageResource(DrawableRes.defaultAvatar);
			}

			holder.titleView.setText(data.content);
		}
	}

	@Override
	public View getView(View v, boolean isScroll)
	{
		PhotoHolder holder;
		if (v == null)
		{
			// Inflating with the parent and false applies the parent's layout params without
			// adding the view to it.
			v = LayoutInflater.from(AppContext.getContext()).inflate(LayoutRes.photoGridCell, parent, false);
			holder = new PhotoHolder();

			holder.image = (ImageView) v.findViewById(IdRes.photoImage);
			holder.thumb = (ImageView) v.findViewById(IdRes.photoThumb);
			holder.titleView = (TextView) v.findViewById(IdRes.photoTitle);

			v.setTag(holder);
		}
		else
		{
			holder = (PhotoHolder) v.getTag();
		}

		bindData(holder, isScroll);
		bindClickListeners(holder);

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
		// Each loader is released once and then nulled, so a repeated release skips it.
		if (thumbLoader != null)
		{
			thumbLoader.release();
			thumbLoader = null;
		}
		if (avatarLoader != null)
		{
			avatarLoader.release();
			avatarLoader = null;
		}
		parent = null;
		super.release();
	}

}
