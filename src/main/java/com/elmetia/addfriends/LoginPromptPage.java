/*
 * Shows a login prompt whose text and background depend on the style extra, and asks for login
 * when its button is tapped. A flag remembers that login was requested. On the next resume with a
 * logged-in user, the page suspends itself and clears the flag.
 */
package com.elmetia.addfriends;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.elmetia.core.page.PageUtils;
import com.elmetia.core.page.PanelRouter;
import com.elmetia.login.LoginManager;
import com.elmetia.resources.R;
import com.elmetia.ui.BasePage;

public class LoginPromptPage extends BasePage {
    private boolean loginRequested;

    private int style;

    public LoginPromptPage(Context context, Intent i) {
        super(context, i);
        NotificationCenter.addObserver(this, "elmetia.notification.account.login");
        // Style defaults to 0. Style 0 is the friends prompt and 1 is the topics prompt; any other
        // value leaves the text view as the layout defines it.
        style = i.getIntExtra("style", 0);
        setNavigator(PanelRouter.getWidgetManager());
    }

    @Override
    public int[] getClickIds() {
        return new int[] { R.id.login_button };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_prompt_page;
    }

    @Override
    protected void onViewReady(Context context, View view) {
        super.onViewReady(context, view);
        TextView txtview = (TextView) view.findViewById(R.id.prompt_text);
        switch (style) {
            case 0:
                txtview.setBackgroundResource(R.drawable.prompt_friends_background);
                txtview.setText(context.getResources().getString(R.string.prompt_friends_login));
                break;
            case 1:
                txtview.setBackgroundResource(R.drawable.prompt_topics_background);
                txtview.setText(context.getResources().getString(R.string.prompt_topics_login));
                break;
        }
    }

    @Override
    protected void onNotification(EventMessage message) {
        if ("elmetia.notification.account.login".equals(message.name)) {
        }
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        // The check runs on resume, after the user returns from the login flow; if the user is
        // still logged out, the flag stays set and the check repeats on the next resume.
        if (loginRequested) {
            if (LoginManager.isLoggedIn()) {
                suspend();
                loginRequested = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_button) {
            // The flag is set before requireLogin so that the resume check can see it.
            loginRequested = true;
            PageUtils.requireLogin(this);
        }
    }
}
