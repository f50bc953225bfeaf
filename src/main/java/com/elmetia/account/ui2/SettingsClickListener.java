/*
 * Opens account settings from the settings icon that createHeader adds to the own profile's tab
 * bar. It logs a click event, then pushes a new AccountSettingsPage built with the context
 * captured when the header was created.
 */
package com.elmetia.account.ui2;

import android.content.Context;
import android.view.View;

import com.elmetia.analytics.Analytics;

final class SettingsClickListener implements View.OnClickListener {

    final UserProfilePage page;
    final Context context;

    SettingsClickListener(UserProfilePage page, Context context) {
        this.page = page;
        this.context = context;
    }


    @Override
    public void onClick(View v) {
        Analytics.onEvent(page.getHostContext(), "elmetia_community_profile_click_setting", null);
        AccountSettingsPage accountSettingsPage = new AccountSettingsPage(context, null);
        page.pushPage(context, accountSettingsPage);
    }
}
