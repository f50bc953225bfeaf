/*
 * Keeps an ordered list of TabItem objects, attaches their views to an optional container, and
 * enforces single selection. selectItem marks only the chosen item selected, which resumes it and
 * pauses the rest, then starts it through notifyClick. layoutItems sizes the container and splits
 * its length evenly among the items, using height instead of width in landscape.
 */
package com.elmetia.core.page;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elmetia.core.AppContext;
import com.elmetia.resources.DimenRes;

import java.util.ArrayList;
import java.util.Iterator;

public class TabGroup {
	/**
	 * Raw list of TabItem; duplicates are decided by identity, because TabItem does not override
	 * equals.
	 */
	private ArrayList items = new ArrayList();
	private ViewGroup container;

	public void clearItems() {
		int count = items.size();
		for (int i = 0; i < count; i++) {
			TabItem item = (TabItem) items.get(i);
			item.release();
		}
		items.clear();
	}

	public synchronized void selectById(int id) {
		TabItem item = findItem(id);
		if (item != null) {
			selectItem(item);
		}
	}

	public void layoutItems(Context context) {
		final Context forConfig = AppContext.getContext();
		final Configuration config = forConfig.getResources().getConfiguration();
		boolean landscape = (config.orientation == Configuration.ORIENTATION_LANDSCAPE);

		if (container != null) {
			ViewGroup.LayoutParams params = container.getLayoutParams();
			if (landscape) {
				// Landscape sets only the height and portrait only the width; the other dimension
				// keeps its current value.
				params.height = PageUtils.getPopupHeight();
			} else {
				params.width = PageUtils.getPopupWidth();
			}
			container.setLayoutParams(params);
		}

		Resources r = context.getResources();
		int popupWidth = landscape ? PageUtils.getPopupHeight() : PageUtils.getPopupWidth();
		int width = popupWidth - 2 * r.getDimensionPixelSize(DimenRes.tabbarPadding);
		int count = this.items.size();
		if (count > 0) {
			// Each item gets an integer share of the padded length; for example 720 minus 2 × 16
			// of padding is 688, so four items get 172 pixels each. Each view's params must be
			// LinearLayout params.
			int itemWidth = width / count;
			for (Iterator localIterator = this.items.iterator(); localIterator.hasNext();) {
				TabItem item = (TabItem) localIterator.next();
				View view = item.getView();
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
				if (landscape) {
					params.height = itemWidth;
				} else {
					params.width = itemWidth;
				}
				view.setLayoutParams(params);
			}
		}
	}

	public void setContainer(ViewGroup container) {
		this.container = container;
	}

	public synchronized void addItem(TabItem item) {
		if ((item != null) && (!this.items.contains(item))) {
			item.group = this;
			this.items.add(item);
			// Items added before setContainer are kept, but their views are not attached.
			if (this.container != null) {
				View view = item.getView();
				container.addView(view);
			}
		}
	}

	public TabItem findItem(int id) {
		if (this.items != null) {
			Iterator localIterator = this.items.iterator();
			while (localIterator.hasNext()) {
				TabItem item = (TabItem) localIterator.next();
				if (item.getItemId() == id) {
					return item;
				}
			}
		}
		return null;
	}

	public synchronized void selectItem(TabItem selected) {
		TabItem item;
		// The update step runs after each next(), so every item, including the chosen one, is
		// updated exactly once.
		for (Iterator localIterator = this.items.iterator(); localIterator.hasNext(); item.setSelectedState(selected == item)) {
			item = (TabItem) localIterator.next();
		}
		selected.notifyClick();
	}
}
