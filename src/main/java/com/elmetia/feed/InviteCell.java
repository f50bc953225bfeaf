/*
 * Displays an invited user as a list row. getView inflates or reuses the row, with an InviteHolder
 * kept in the view tag. bindData then sets the name and loads the user's head image, and
 * bindClickListeners wires the whole row. A click sends event 1 carrying the User through
 * sendEvent, and getData exposes the same User. release clears the User before the base cleanup.
 */
package com.elmetia.feed;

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
import com.elmetia.login.LoginManager;
import com.elmetia.model.User;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.tools.ImageLoader;

public class InviteCell extends ActivityCallback
{
	User inviteData;

	public InviteCell(CardItem card, User data)
	{
		setCardItem(card);
		this.inviteData = data;
		// The placeholder is the default avatar drawable, shown while a thumbnail from the shared
		// thumb cache loads.
		imageLoader = new ImageLoader(this, ImageCache.getInstance().getThumbCache());
		imageLoader.setPlaceholder(DrawableRes.defaultAvatar);
	}

	private InviteHolder createHolder(View v)
	{
		InviteHolder holder = new InviteHolder();

		holder.root = v;
		holder.avatar = (ImageView) v.findViewById(IdRes.inviteAvatar);
		holder.badge = (ImageView) v.findViewById(IdRes.inviteBadge);
		holder.nameView = (TextView) v.findViewById(IdRes.inviteName);
		holder.subtitleView = (TextView) v.findViewById(IdRes.inviteSubtitle);
		holder.labelView = (TextView) v.findViewById(IdRes.inviteLabel);
		holder.extraView = (TextView) v.findViewById(IdRes.inviteExtra);
		return holder;
	}

	private void bindClickListeners(InviteHolder holder)
	{
		holder.root.setOnClickListener(getClickListener());
	}

	private void bindData(InviteHolder holder, boolean isScrolling)
	{
		if (inviteData != null)
		{
			holder.nameView.setText(inviteData.nickname);
			if (LoginManager.getInstance() != null)
			{
				LoginManager.getInstance().checkLoginStatus();
				inviteData.getId();
			}
			// With no head URL, the badge is reset to the default avatar. This also replaces any
			// image that a recycled row still shows.
			if (!TextUtils.isEmpty(inviteData.headUrl))
			{
				imageLoader.loadImageOrCache(ImageLoader.resizedUrl(inviteData.headUrl, 60, 60), holder.badge, !isScrolling);
			}
			else
			{
				holder.badge.setImageResource(DrawableRes.defaultAvatar);
			}

		}
	}

	private View.OnClickListener clickListener;

	/**
	 * The listener is built once and cached in clickListener, so repeated getView calls reattach
	 * the same object. It reads inviteData when clicked rather than when built, so it sends
	 * whatever the field holds at that moment.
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
					sendEvent(1, inviteData);
				}

			};
		}
		return clickListener;
	}

	@Override
	public View getView(View v, boolean isScroll)
	{
		InviteHolder holder;
		if (v == null)
		{
			v = LayoutInflater.from(AppContext.getContext()).inflate(LayoutRes.inviteCell, null);
			holder = createHolder(v);
			v.setTag(holder);
		}
		else
		{
			// A recycled view must carry an InviteHolder tag from this layout, or the cast throws.
			holder = (InviteHolder) v.getTag();
		}

		bindData(holder, isScroll);
		bindClickListeners(holder);

		return v;
	}

	@Override
	public CardExtra getData()
	{
		return inviteData;
	}

	@Override
	public void release()
	{
		inviteData = null;
		super.release();
	}

	class InviteHolder
	{
		View root;
		ImageView avatar;
		ImageView badge;
		TextView nameView;
		TextView subtitleView;
		TextView labelView;
		TextView extraView;
	}
}
