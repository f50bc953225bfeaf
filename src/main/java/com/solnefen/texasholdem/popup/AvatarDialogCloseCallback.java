/*
 * Animation callback for the dialog's closing effect: each update step narrows the list clip to
 * follow the shrinking panel, and when the action stops it hides the cover and detaches the dialog
 * from the home scene.
 */
package com.solnefen.texasholdem.popup;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYRect;

class AvatarDialogCloseCallback implements Action.Callback {
	final AvatarDialog dialog;

	AvatarDialogCloseCallback(AvatarDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onStart(int tag) {

	}

	@Override
	public void onStop(int tag) {
		dialog.closeButton.setVisible(false);
		dialog.autoRelease();
		dialog.owner.removeChild(dialog, true);
	}

	@Override
	public void onUpdate(int tag, float time) {
		dialog.itemList.setClipRect(WYRect.make(0,0,998 * dialog.avatarPanel.getScaleX(),412), true);
	}
}
