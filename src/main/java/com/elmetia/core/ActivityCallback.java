package com.elmetia.core;

import android.view.View;

import com.elmetia.core.page.CardItem;
import com.elmetia.tools.ImageLoader;

/**
 * One row of a list: it builds and binds its view, reports its actions to the page that holds it
 * and redraws through the adapter that shows it.
 */
public abstract class ActivityCallback {

    /**
     * Loads the row's images; released with the row.
     */
    protected ImageLoader imageLoader;

    private CardItem cardItem;

    private ContactAdapter adapter;

    /**
     * @param convertView a view this row type built before, to rebind, or null
     * @param scrolling   true while the list moves: images are then not fetched
     */
    public abstract View getView(View convertView, boolean scrolling);

    /**
     * Called before the row binds its model to a view; nothing to do by default.
     */
    protected void prepareView() {
    }

    /**
     * The model the row shows.
     */
    public CardExtra getData() {
        return null;
    }

    public void setCardItem(CardItem cardItem) {
        this.cardItem = cardItem;
    }

    /**
     * Reports an action on this row to its page.
     */
    public void sendEvent(int action, Object data) {
        if (cardItem != null) {
            cardItem.onItemAction(this, action, data);
        }
    }

    /**
     * A change of the row's state (what), which the row shows at its next bind.
     */
    public void onEvent(int what, int arg, Object obj) {
    }

    public void attachAdapter(ContactAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The adapter that shows the row, or null.
     */
    public ContactAdapter getListener() {
        return adapter;
    }

    public void release() {
        if (imageLoader != null) {
            imageLoader.release();
            imageLoader = null;
        }
        cardItem = null;
        adapter = null;
    }
}
