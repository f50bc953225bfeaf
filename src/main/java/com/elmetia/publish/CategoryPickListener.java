/*
 * Receives a category chosen in CategoryPicker, stores its id on the controller, passes it to the
 * TopicListPage shown in the tab, and puts the chosen name into the tab title.
 */
package com.elmetia.publish;

import android.view.View;
import android.widget.TextView;

import com.elmetia.resources.IdRes;
import com.elmetia.tools.CategoryPicker;

final class CategoryPickListener implements CategoryPicker.Callback {
	final TopicMainController page;
	final View tabTitleView;

	CategoryPickListener(TopicMainController page, View v) {
		this.page = page;
		this.tabTitleView = v;
	}

	@Override
	public void onPicked(int recordId, String name) {
		page.categoryId = recordId;
		((TopicListPage) page.tabView.getContent()).onCategorySelected(recordId, name);
		TextView titleV = (TextView) tabTitleView.findViewById(IdRes.tab_title);
		titleV.setText(name);
	}

}
