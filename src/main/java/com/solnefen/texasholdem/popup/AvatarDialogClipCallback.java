/*
 * Animation callback for the dialog's opening effect: on each update step it recomputes the item
 * list clip rectangle from the panel's current horizontal scale, so the visible list width grows
 * along with the panel.
 */
package com.solnefen.texasholdem.popup;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYRect;

/**
 * Just a callback to update item scroller view.
 *
 */
class AvatarDialogClipCallback implements Action.Callback {
	final AvatarDialog dialog;

	AvatarDialogClipCallback(AvatarDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onStart(int tag) {

	}

	@Override
	public void onStop(int tag) {

	}

	@Override
	public void onUpdate(int tag, float time) {
		dialog.itemList.setClipRect(WYRect.make(0,0,998 * dialog.avatarPanel.getScaleX(),412), true);
	}

}
