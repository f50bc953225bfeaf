/*
 * Turns the friend-list response into the next page for the topics entry. A successful response
 * with a total above zero, or a failed request, leads to TopicListPage. A successful response with
 * a total of zero leads to AddFriendPage.
 */
package com.elmetia.addfriends;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.core.AppContext;
import com.elmetia.core.page.PanelRouter;
import com.elmetia.model.Paginator;

final class NewsEntryListener implements KTNetRequestListener {
    final NewsEntryController owner;

    NewsEntryListener(NewsEntryController owner) {
        this.owner = owner;
    }

    @Override
    public void onNetRequestComplete(KTNetRequest request, boolean isOk,
            Object result, Object error) {
        // Closing is signalled before branching, so it pairs with notifyOpened on success and on
        // failure alike.
        PanelRouter.notifyClosed();
        if (isOk) {
            Paginator ret = (Paginator) result;
            boolean myFriends = ret.getTotal() > 0;
            if (myFriends) {
                TopicListPage p = new TopicListPage(AppContext.getContext(), null, null);
                owner.hideWithAnimation(p, null, null, 1);
            } else {
                AddFriendPage p = new AddFriendPage(AppContext.getContext(), null);
                owner.hideWithAnimation(p, null, null, 1);
            }
            return;
        }

        TopicListPage p = new TopicListPage(AppContext.getContext(), null, null);
        owner.hideWithAnimation(p, null, null, 1);
    }
}
