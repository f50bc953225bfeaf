/*
 * Hosts the topics tab: each start builds a new topic list controller with a fresh empty Intent
 * and hands it to the inherited hideWithAnimation.
 */
package com.elmetia.publish;

import android.content.Intent;

import com.elmetia.core.AppContext;
import com.elmetia.core.page.Lifecycle;
import com.elmetia.widget.DialogView;

/**
 * The topics tab: the topic lists.
 */
public class TopicTab extends Lifecycle {
	public TopicTab(DialogView view) {
		super(view);
	}

	@Override
	protected void onStart() {
		hideWithAnimation(new TopicMainController(AppContext.getContext(), new Intent(), null), null, null);
	}
}
