/*
 * Completes one topic-page request for TopicListPage. It always stops the refresh indicator and
 * resumes the page. On success it shows the items through buildItems and showTopics, and on
 * failure it toasts the error description. In both cases it then reports the outcome to
 * onDataLoaded.
 */
package com.elmetia.addfriends;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.open.KTError;
import com.elmetia.pagination.TopicListResponse;
import com.elmetia.tools.Toaster;

import java.util.ArrayList;

final class TopicPageListener implements KTNetRequestListener {

    final TopicListPage owner;
    /**
     * The page index is fixed when the request is made, so a response for page 0 replaces the list
     * and later pages append to it.
     */
    final int pageIndex;

    TopicPageListener(TopicListPage owner, int pageIndex) {
        this.owner = owner;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onNetRequestComplete(KTNetRequest request, boolean isOk,
            Object result, Object response) {
        owner.getRefreshView().stopRefresh();
        owner.resume();

        TopicListResponse ret = null;
        if (isOk) {
            // On success the payload arrives in result; on failure the error arrives in response. A
            // null payload leaves the list as it is.
            ret = (TopicListResponse) result;
            ArrayList tmptopics = null;
            if (ret != null) {
                tmptopics = ret.getTopics();
                tmptopics = owner.buildItems(tmptopics);
                owner.showTopics(tmptopics, pageIndex);
            }
        } else {
            KTError error = (KTError) response;
            Toaster.show(error.description);
        }
        // onDataLoaded runs on both outcomes, with a failure flag and the same page size of 30
        // used for the request; ret is still null when the request failed.
        owner.onDataLoaded(ret, !isOk, 30);
    }
}
