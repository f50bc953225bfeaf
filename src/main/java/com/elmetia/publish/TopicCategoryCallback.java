/*
 * Menu callback for the category popup opened from TopicListPage. Picking a category pushes a
 * PublishTopicPage with that category id, dismissing the menu calls Session.clear(), and each row
 * is titled by its category name.
 */
package com.elmetia.publish;

import android.content.Intent;

import com.elmetia.core.page.MenuCallback;
import com.elmetia.model.TopicCategory;

final class TopicCategoryCallback implements MenuCallback {
	final TopicListPage page;

	TopicCategoryCallback(TopicListPage page) {
		this.page = page;
	}

	@Override
	public void onItemSelected(int tabIndex, Object item) {
		TopicCategory t = (TopicCategory) item;
		
		Intent data = new Intent();
		data.putExtra("category-id", t.categoryId);
		PublishTopicPage publishPage = new PublishTopicPage(page.getHostContext(), data, null);
		page.pushPage(page.getHostContext(), publishPage);
	}

	@Override
	public void onDismiss() {
		Session.clear();
	}

	@Override
	public String getItemTitle(Object item) {
		return ((TopicCategory)item).categoryName;
	}

}
