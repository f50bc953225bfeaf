/*
 * Renders one Contact as a list row with a title, subtitle, status badge and action button, and
 * relays button presses as events. getView inflates the row once and stores an ApplyItemHolder as
 * its tag. On every call it refills the views from item and rebinds the click listener. The badge
 * and the click outcome both depend on item.status and item.pending, so what the row shows matches
 * what a press sends. onEvent 2 swaps in an updated Contact and asks the list to redraw.
 */
package com.elmetia.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elmetia.core.ActivityCallback;
import com.elmetia.core.AppContext;
import com.elmetia.core.CardExtra;
import com.elmetia.core.page.CardItem;
import com.elmetia.model.Contact;
import com.elmetia.resources.ColorRes;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;

public class ApplyItemView extends ActivityCallback {

	public Contact item;

	public ApplyItemView(CardItem contanier, Contact item, boolean offlineMode) {
		setCardItem(contanier);
		this.item = item;
	}

	@Override
	public CardExtra getData() {
		return item;
	}

	private ApplyItemHolder createHolder(View view) {
		ApplyItemHolder holder = new ApplyItemHolder();
		holder.title = (TextView) view.findViewById(IdRes.apply_item_title);
		holder.subtitle = (TextView) view.findViewById(IdRes.apply_item_subtitle);
		holder.statusText = (TextView) view.findViewById(IdRes.apply_item_status);
		holder.actionButton = view.findViewById(IdRes.apply_item_action);
		holder.rootView = view;
		return holder;
	}

	/**
	 * Rebound on every getView because a recycled button may still carry the listener of the
	 * object that drew the row before; the new listener reads this object's item at click time.
	 */
	private void bindClickListener(ApplyItemHolder holder) {
		holder.actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Status 0 sends event 0. Any other status sends event 1 only while pending is
				// false, so the button of a pending entry does nothing.
				if (item.status == 0) {
					sendEvent(0, item);
				} else if (!item.pending) {
					sendEvent(1, item);
				}
			}
		});

	}

	private void updateView(final ApplyItemHolder holder, final boolean fling) {
		if (item != null && holder != null) {
			holder.title.setText(item.name);
			holder.subtitle.setText(item.detail);
			// Three badge styles: status 0 gets the new look. Otherwise pending picks the done
			// text and background, and non-pending picks the normal ones. Both non-zero cases
			// share the normal text colour.
			if (item.status == 0) {
				holder.statusText.setText(AppContext.getContext().getString(StringRes.apply_status_new));
				holder.statusText.setBackgroundDrawable(AppContext.getContext().getResources()
						.getDrawable(DrawableRes.apply_status_new_bg));
				holder.statusText.setTextColor(AppContext.getContext().getResources()
						.getColor(ColorRes.apply_status_new_text));
			} else {
				if (item.pending) {
					holder.statusText.setText(AppContext.getContext().getString(StringRes.status_done));
					holder.statusText.setBackgroundDrawable(AppContext.getContext().getResources()
							.getDrawable(DrawableRes.status_done_bg));
					holder.statusText.setTextColor(AppContext.getContext().getResources().getColor(ColorRes.apply_status_normal_text));

				} else {
					holder.statusText.setText(AppContext.getContext().getString(StringRes.apply_status_normal));
					holder.statusText.setBackgroundDrawable(AppContext.getContext().getResources()
							.getDrawable(DrawableRes.apply_status_normal_bg));
					holder.statusText.setTextColor(AppContext.getContext().getResources().getColor(ColorRes.apply_status_normal_text));
				}

			}
		}
	}

	@Override
	public View getView(View convertView, boolean fling) {
		ApplyItemHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(AppContext.getContext()).inflate(
					LayoutRes.apply_item, null);
			holder = createHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ApplyItemHolder) convertView.getTag();
		}

		updateView(holder, fling);
		bindClickListener(holder);
		return convertView;
	}

	@Override
	public void onEvent(int what, int arg, Object obj) {
		switch (what) {
		case 2:
			// the updated contact replaces the current one and the row is refreshed
			item = (Contact) obj;
			dispatchAction();
			break;
		default:
			break;
		}
	}

	@Override
	public void release() {
		// Clearing item makes any later updateView call leave the views untouched.
		item = null;
		super.release();

	}

	private void dispatchAction() {
		// Without a listener the new contact is kept, but the row is not redrawn until something
		// else refreshes the list.
		if (getListener() != null) {
			getListener().notifyDataSetChanged();
		}

	}
}
