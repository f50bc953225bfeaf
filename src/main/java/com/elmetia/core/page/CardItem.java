package com.elmetia.core.page;

import com.elmetia.core.ActivityCallback;

/**
 * A page that holds list cells: a cell's action (a tap on a part of the row, with the model it
 * concerns) reaches the page here.
 */
public interface CardItem {

    void onItemAction(ActivityCallback item, int action, Object data);
}
