/*
 * Renders a single avatar row for a list. getView inflates the layout once, keeps its ImageView in
 * an AvatarHolder stored as the view's tag, and reuses that holder when it is handed a recycled
 * view. bindData loads the avatar URL, sized to 60 by 60, through an ImageLoader that rounds each
 * bitmap's corners before display. Click binding is empty, and release drops the data reference
 * before the base cleanup.
 */
package com.elmetia.feed;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lanvotec.util.bitmap.BitmapUtil;
import com.elmetia.core.ActivityCallback;
import com.elmetia.core.AppContext;
import com.elmetia.core.CardExtra;
import com.elmetia.imagecache.ImageCache;
import com.elmetia.model.AvatarData;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.tools.ImageLoader;

public class AvatarCell extends ActivityCallback
{

	static class AvatarHolder
	{
		ImageView icon;
	}

	protected AvatarData data;

	public AvatarCell(AvatarData data)
	{
		this.data = data;
		// The anonymous subclass passes every loaded bitmap through getRoundedCornerBitmap with
		// the argument 7 before the base loader applies it.
		imageLoader = new ImageLoader(this, ImageCache.getInstance().getThumbCache())
		{
			@Override
			protected void onBitmapLoaded(View view, Bitmap bitmap)
			{
				super.onBitmapLoaded(view, BitmapUtil.getRoundedCornerBitmap(bitmap, 7));
			}
		};
		imageLoader.setPlaceholder(DrawableRes.defaultImage);
	}

	private AvatarHolder createHolder(View v)
	{
		AvatarHolder holder = new AvatarHolder();

		holder.icon = (ImageView) v.findViewById(IdRes.avatarIcon);
		return holder;
	}

	private void bindClickListeners(AvatarHolder holder)
	{

	}

	private void bindData(AvatarHolder holder, boolean isScrolling)
	{
		if (data != null && holder != null)
		{
			// A null or empty URL returns early, so no load starts and the icon is left untouched.
			if (data.getUrl() == null || "".equals(data.getUrl())) return;
			// The third argument is true only when the list is not scrolling.
			imageLoader.loadImageOrCache(ImageLoader.resizedUrl(data.getUrl(), 60, 60), holder.icon, !isScrolling);
		}
	}

	@Override
	public View getView(View v, boolean isScroll)
	{
		AvatarHolder holder;
		if (v == null)
		{
			v = LayoutInflater.from(AppContext.getContext()).inflate(LayoutRes.avatarCell, null);
			holder = createHolder(v);
			v.setTag(holder);
		}
		else
		{
			// A recycled view must come from this layout, because its tag is cast straight to
			// AvatarHolder.
			holder = (AvatarHolder) v.getTag();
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
		super.release();
	}
}
