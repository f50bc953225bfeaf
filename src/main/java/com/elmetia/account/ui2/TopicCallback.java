/*
 * Passed to the topics page as its callback; onComplete reruns the profile page's onViewReady,
 * reloading its views and profile.
 */
package com.elmetia.account.ui2;

import com.elmetia.core.AppContext;
import com.elmetia.callback.Callback;

final class TopicCallback implements Callback {

    final UserProfilePage page;

    TopicCallback(UserProfilePage page) {
        this.page = page;
    }

    @Override
    public void onComplete() {
        page.onViewReady(AppContext.getContext(), page.getContentView());
    }
}
