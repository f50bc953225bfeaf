package com.elmetia.tools;

import android.app.Activity;
import android.view.View;

import com.elmetia.core.page.MenuCallback;
import com.elmetia.core.page.PageUtils;
import com.elmetia.model.BaseInfo;
import com.elmetia.model.TopicCategory;
import com.elmetia.resources.StringRes;

import java.util.ArrayList;

/**
 * The topic categories of the app settings (BaseInfo.categories) as a popup menu over an anchor
 * view; the one picked is reported by id and name.
 */
public class CategoryPicker {

    public interface Callback {
        void onPicked(int categoryId, String name);
    }

    /**
     * @param showTitle    the menu carries the category title
     * @param markSelected the row of selectedId is marked as the current one
     */
    public static void show(Activity activity, View anchor, boolean showTitle, boolean markSelected,
            int selectedId, final Callback callback) {
        ArrayList categories = BaseInfo.categories;
        int selectedIndex = -1;
        if (markSelected) {
            for (int i = 0; i < categories.size(); i++) {
                if (((TopicCategory) categories.get(i)).categoryId == selectedId) {
                    selectedIndex = i;
                }
            }
        }
        String title = showTitle ? activity.getString(StringRes.category_menu_title) : null;
        // showPopupMenu gives the menu its anchor's size, so it covers the anchor's window (the
        // panel), as the other menus cover their page, rather than the small anchor itself.
        PageUtils.showPopupMenu(activity, title, categories, selectedIndex, anchor.getRootView(), new MenuCallback() {
            @Override
            public void onItemSelected(int item, Object data) {
                TopicCategory category = (TopicCategory) data;
                if (callback != null) {
                    callback.onPicked(category.categoryId, category.categoryName);
                }
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public String getItemTitle(Object data) {
                return ((TopicCategory) data).categoryName;
            }
        });
    }
}
