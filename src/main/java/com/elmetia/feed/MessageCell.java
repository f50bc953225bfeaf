/*
 * Renders a message row whose buttons depend on the type that getItemType derives. Reward messages
 * show an action button, notifications with a link and invites share the notify button, deeplinks
 * show a deeplink button, and anything else shows none of these. getView inflates or reuses a
 * MessageHolder, calls prepareView, binds text, colors and button states, then attaches click
 * handlers and a layout listener that measures the text to decide whether to offer a "more"
 * button. Long presses toggle the static expanded flag, which every message cell shares, and each
 * getView resets it to false. Event 1 from onEvent sets the status to "2" and redraws the list.
 */
package com.elmetia.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmetia.core.ActivityCallback;
import com.elmetia.core.AppContext;
import com.elmetia.core.CardExtra;
import com.elmetia.core.page.CardItem;
import com.elmetia.imagecache.ImageCache;
import com.elmetia.model.MessageData;
import com.elmetia.resources.ColorRes;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.ImageLoader;
import com.elmetia.tools.Tools;
import com.elmetia.widget.NoopTouchListener;

public class MessageCell extends ActivityCallback
{
	// Shared long-press state: set while a cell shows its collapse button instead of its action buttons
	static boolean expanded = false;

	static class MessageHolder
	{
		ImageView icon;
		TextView title;
		TextView content;
		TextView timeView;
		TextView notifyButton;
		TextView deeplinkButton;
		TextView actionButton;
		TextView collapseButton;
		TextView moreButton;

	}

	protected MessageData data;

	public MessageCell(CardItem card, MessageData data)
	{
		setCardItem(card);
		this.data = data;
		imageLoader = new ImageLoader(this, ImageCache.getThumbCache());
		imageLoader.setPlaceholder(DrawableRes.defaultImage);
	}

	private MessageHolder createHolder(View v)
	{
		MessageHolder holder = new MessageHolder();

		Context context = AppContext.getContext();
		holder.icon = (ImageView) v.findViewById(IdRes.messageIcon);
		holder.title = (TextView) v.findViewById(IdRes.messageTitle);
		holder.content = (TextView) v.findViewById(IdRes.messageContent);
		holder.timeView = (TextView) v.findViewById(IdRes.messageTime);
		holder.actionButton = (TextView) v.findViewById(IdRes.messageActionButton);
		holder.notifyButton = (TextView) v.findViewById(IdRes.messageNotifyButton);
		holder.deeplinkButton = (TextView) v.findViewById(IdRes.messageDeeplinkButton);
		holder.collapseButton = (TextView) v.findViewById(IdRes.messageCollapseButton);
		holder.moreButton = (TextView) v.findViewById(IdRes.messageMoreButton);
		return holder;
	}

	/**
	 * Listeners are recreated on every bind, so each one replaces the listener left by the
	 * previous message in a recycled view. The event codes sent are 4 for action, 3 for notify, 5
	 * for deeplink, 0 for the icon and 2 for collapse.
	 */
	private void bindClickListeners(final MessageHolder holder)
	{
		if (holder != null)
		{
			// Only the button that matches the item type gets a click handler; types 2 and 3 share
			// the notify button.
			switch (getItemType())
			{
				case 1:
					holder.actionButton.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							sendEvent(4, data);
						}
					});
					holder.actionButton.setOnTouchListener(new NoopTouchListener());
					break;
				case 2:
				case 3:
					holder.notifyButton.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							sendEvent(3, data);
						}
					});
					holder.notifyButton.setOnTouchListener(new NoopTouchListener());
					break;
				case 4:
					holder.deeplinkButton.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							sendEvent(5, data);
						}
					});
					holder.deeplinkButton.setOnTouchListener(new NoopTouchListener());
					break;
			}
			holder.icon.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					sendEvent(0, data);
				}
			});

			holder.collapseButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					sendEvent(2, data);
				}
			});
			holder.collapseButton.setOnTouchListener(new NoopTouchListener());

			// Width and line count are only known after layout, so the check runs in a global
			// layout listener that removes itself on its first call.
			final ViewTreeObserver.OnGlobalLayoutListener observer = new ViewTreeObserver.OnGlobalLayoutListener()
			{
				@Override
				public void onGlobalLayout()
				{
					holder.content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					final int textWidth = holder.content.getWidth();
					final int lines = holder.content.getLineCount();
					final float measureText = holder.content.getPaint().measureText(holder.content.getText().toString());
					// "More" shows when the full text measures wider than two lines and is either
					// laid out at exactly two lines or overflows the laid-out lines. For example,
					// with width 300, text measuring 700 and 2 lines: 700 > 600 and lines is 2, so
					// "more" appears.
					if (measureText > textWidth * 2 && (lines == 2 || lines * textWidth < measureText))
					{
						holder.moreButton.setVisibility(View.VISIBLE);
						holder.moreButton.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								if (holder.moreButton.getVisibility() == View.VISIBLE)
								{
									holder.content.setEllipsize(null);
									// The cap is the measured line count plus two. With text 700
									// and width 300, that is (int)2.33 + 2 = 4 lines. Setting
									// data.expanded keeps the message open when it is rebound.
									holder.content.setMaxLines((int) (measureText / textWidth) + 2);
									holder.moreButton.setVisibility(View.GONE);
									data.expanded = true;
								}
							}
						});
						holder.content.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// Tapping the content does the same as "more", but only while
								// "more" is visible.
								if (holder.moreButton.getVisibility() == View.VISIBLE)
								{
									holder.content.setEllipsize(null);
									holder.content.setMaxLines((int) (measureText / textWidth) + 2);
									holder.moreButton.setVisibility(View.GONE);
									data.expanded = true;
								}
							}
						});
					}
					else
					{
						holder.moreButton.setVisibility(View.GONE);
					}
					// A long press on the content toggles the shared flag. Expanding hides all
					// three type buttons and shows collapse; collapsing shows the three again and
					// redraws, so bindData restores visibility per type. This listener exists only
					// after the first layout pass.
					holder.content.setOnLongClickListener(new View.OnLongClickListener()
					{
						@Override
						public boolean onLongClick(View v)
						{
							if (expanded)
							{
								expanded = false;
								holder.collapseButton.setVisibility(View.GONE);
								holder.actionButton.setVisibility(View.VISIBLE);
								holder.notifyButton.setVisibility(View.VISIBLE);
								holder.deeplinkButton.setVisibility(View.VISIBLE);
								refresh();
							}
							else
							{
								expanded = true;
								holder.collapseButton.setVisibility(View.VISIBLE);
								holder.actionButton.setVisibility(View.GONE);
								holder.notifyButton.setVisibility(View.GONE);
								holder.deeplinkButton.setVisibility(View.GONE);
							}
							return true;
						}
					});

				}
			};
			holder.content.getViewTreeObserver().addOnGlobalLayoutListener(observer);
		}
	}

	private void bindData(final MessageHolder holder, boolean isScrolling)
	{
		if (data != null && holder != null)
		{
			Context context = AppContext.getContext();
			// Without an image URL, the icon is hidden instead of loaded.
			if (TextUtils.isEmpty(data.imageUrl))
			{
				holder.icon.setVisibility(View.GONE);
			}
			else
			{
				imageLoader.loadImageOrCache(ImageLoader.resizedUrl(data.imageUrl, 120, 120), holder.icon, !isScrolling);
				holder.icon.setVisibility(View.VISIBLE);
			}
			holder.title.setText("" + data.title);
			holder.content.setText("" + data.content);
			// The read color is used when status is "0"; any other status gets the unread color.
			int readed_color = context.getResources().getColor(ColorRes.messageRead);
			int unread_color = context.getResources().getColor(ColorRes.messageUnread);
			holder.title.setTextColor(data.status.equals("0") ? readed_color : unread_color);
			holder.content.setTextColor(data.status.equals("0") ? readed_color : unread_color);
			// data.time is multiplied by 1000 for formatTime, and the 1000L literal makes that a
			// long multiplication.
			holder.timeView.setText("" + Tools.formatTime(context, data.time * 1000L));

			// Collapse and "more" start hidden on every bind; the layout listener may show "more"
			// again.
			holder.collapseButton.setVisibility(View.GONE);
			holder.moreButton.setVisibility(View.GONE);
			// An expanded message drops the ellipsize and line cap that a recycled view may
			// still carry.
			if (!data.expanded)
			{
				// A collapsed message shows at most two lines, cut with an ellipsis at the end.
				holder.content.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
				holder.content.setMaxLines(2);
				holder.moreButton.setVisibility(View.GONE);
			}
			else
			{
				holder.content.setEllipsize(null);
				holder.content.setMaxLines(Integer.MAX_VALUE);
			}

			switch (getItemType())
			{
				case 1:
					// Status "2" disables the action button and gives it the rewardReceived text;
					// any other status leaves it enabled with rewardReceive.
					holder.actionButton.setEnabled(data.status.equals("2") ? false : true);
					if (data.status.equals("2"))
					{
						holder.actionButton.setText(StringRes.rewardReceived);
					}
					else
					{
						holder.actionButton.setText(StringRes.rewardReceive);
					}
					holder.actionButton.setVisibility(View.VISIBLE);
					holder.notifyButton.setVisibility(View.GONE);
					holder.deeplinkButton.setVisibility(View.GONE);
					break;
				case 2:
				case 3:
					holder.notifyButton.setEnabled(true);
					holder.notifyButton.setVisibility(View.VISIBLE);
					holder.actionButton.setVisibility(View.GONE);
					holder.deeplinkButton.setVisibility(View.GONE);
					break;
				case 4:
					holder.deeplinkButton.setEnabled(true);
					holder.deeplinkButton.setVisibility(View.VISIBLE);
					holder.notifyButton.setVisibility(View.GONE);
					holder.actionButton.setVisibility(View.GONE);
					break;
				// Type 0 hides all three type buttons.
				default:
					holder.notifyButton.setVisibility(View.GONE);
					holder.actionButton.setVisibility(View.GONE);
					holder.deeplinkButton.setVisibility(View.GONE);
					break;
			}
		}

	}

	// 1 reward, 2 notification with link, 3 invite, 4 deeplink, 0 otherwise
	private int getItemType()
	{
		if ("reward".equals(data.type))
		{
			return 1;
		}
		else if ("notification".equals(data.type))
		{
			if (!TextUtils.isEmpty(data.link))
			{
				return 2;
			}
			return 0;
		}
		else if ("invite".equals(data.type))
		{
			return 3;
		}
		else if ("deeplink".equals(data.type))
		{
			return 4;
		}
		return 0;
	}

	/**
	 * The new status "2" is read by bindData for the reward button, and the listener redraws every
	 * row.
	 */
	private void markAsRead()
	{
		data.status = "2";
		getListener().notifyDataSetChanged();
	}

	@Override
	public View getView(View v, boolean isScroll)
	{
		MessageHolder holder;
		if (v == null)
		{
			v = LayoutInflater.from(AppContext.getContext()).inflate(LayoutRes.messageCell, null);
			holder = createHolder(v);
			v.setTag(holder);
		}
		else
		{
			holder = (MessageHolder) v.getTag();
		}

		prepareView();
		bindData(holder, isScroll);
		bindClickListeners(holder);

		// If the flag is already set, a row long press clears it and redraws. Otherwise it shows
		// the collapse button through updateButtons and sets the flag. A plain click always clears
		// the flag and redraws.
		v.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				if (expanded)
				{
					expanded = false;
					refresh();
				}
				else
				{
					updateButtons(v, true);
					expanded = true;
				}
				return true;
			}
		});
		v.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				expanded = false;
				refresh();
			}
		});
		// The flag is reset on every getView, so a rebind leaves the shared state cleared.
		expanded = false;

		return v;
	}

	@Override
	public CardExtra getData()
	{
		return data;
	}

	/**
	 * Only event type 1 has an effect here; action and extra are ignored.
	 */
	@Override
	public void onEvent(int type, int action, Object extra)
	{
		switch (type)
		{
			case 1:
				markAsRead();
				break;
			default:
				break;
		}
	}

	/**
	 * With isEnable true, every type hides the action, notify and deeplink buttons and shows
	 * collapse. With false, types 1 to 4 show all three and hide collapse, while type 0 keeps them
	 * hidden. A null view gets a newly inflated layout that this method does not return.
	 */
	public void updateButtons(View v, boolean isEnable)
	{
		MessageHolder holder;
		if (v == null)
		{
			v = LayoutInflater.from(AppContext.getContext()).inflate(LayoutRes.messageCell, null);
			holder = createHolder(v);
			v.setTag(holder);
		}
		else
		{
			holder = (MessageHolder) v.getTag();
		}
		switch (getItemType())
		{
			case 1:
				holder.actionButton.setVisibility(isEnable ? View.GONE : View.VISIBLE);
				holder.notifyButton.setVisibility(isEnable ? View.GONE : View.VISIBLE);
				holder.collapseButton.setVisibility(isEnable ? View.VISIBLE : View.GONE);
				holder.deeplinkButton.setVisibility(isEnable ? View.GONE : View.VISIBLE);
				break;
			case 4:
			case 2:
			case 3:
				holder.actionButton.setVisibility(isEnable ? View.GONE : View.VISIBLE);
				holder.notifyButton.setVisibility(isEnable ? View.GONE : View.VISIBLE);
				holder.collapseButton.setVisibility(isEnable ? View.VISIBLE : View.GONE);
				holder.deeplinkButton.setVisibility(isEnable ? View.GONE : View.VISIBLE);
				break;
			default:
				holder.actionButton.setVisibility(View.GONE);
				holder.notifyButton.setVisibility(View.GONE);
				holder.deeplinkButton.setVisibility(View.GONE);
				holder.collapseButton.setVisibility(isEnable ? View.VISIBLE : View.GONE);
				break;
		}

	}

	@Override
	public void release()
	{
		data = null;
		super.release();
	}

	/**
	 * Rebinds every row through the listener, the same call that markAsRead makes after changing
	 * the status.
	 */
	public void refresh()
	{
		getListener().notifyDataSetChanged();
	}
}
