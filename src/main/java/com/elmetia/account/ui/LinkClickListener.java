/*
 * Handles taps on the hint text of LoginOrRegisterPage: only a tap on the one link string given at
 * construction acts. It hides the keyboard, starts a user-info fetch through PageUtils whose
 * returned tag the page keeps as pending, and redraws the hint view.
 */
package com.elmetia.account.ui;

import android.view.View;

import com.lanvotec.util.KeyboardUtils;
import com.elmetia.core.page.PageUtils;
import com.elmetia.widget.KTLinkableTextView;

final class LinkClickListener implements KTLinkableTextView.OnLinkClickListener {
    final LoginOrRegisterPage owner;
    final String text;
    final View view;
    final KTLinkableTextView bottomText;

    LinkClickListener(LoginOrRegisterPage owner, String text, View view,
                      KTLinkableTextView bottomText) {
        this.owner = owner;
        this.text = text;
        this.view = view;
        this.bottomText = bottomText;
    }

    @Override
    public void onLinkClick(View v, String clickItem) {
        if (text.equals(clickItem)) {
            KeyboardUtils.hideKeyboard(view);
            owner.addPendingTag(PageUtils.fetchUserInfo(owner.getHostContext(), owner));
            bottomText.invalidate();
        }
    }
}
