/*
 * A chat tab that, when started, hands a new message box list page, built with an empty Intent, to
 * hideWithAnimation.
 */
package com.elmetia.msgbox.list;

import android.content.Intent;

import com.elmetia.core.AppContext;
import com.elmetia.core.page.Lifecycle;
import com.elmetia.widget.DialogView;

/**
 * The chat tab: the message box.
 */
public class ChatTab extends Lifecycle {
	public ChatTab(DialogView view) {
		super(view);
	}

	@Override
	protected void onStart() {
		hideWithAnimation(new MsgBoxListPage(AppContext.getContext(), new Intent()), null, null);
	}
}
