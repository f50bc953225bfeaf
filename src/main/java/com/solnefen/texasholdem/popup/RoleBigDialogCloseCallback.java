/*
 * Callback for the role preview's closing action: it hides the dim cover and, once the action
 * stops, detaches the dialog from the avatar scene.
 */
package com.solnefen.texasholdem.popup;

import com.wiyun.engine.actions.Action;

class RoleBigDialogCloseCallback implements Action.Callback {
	final RoleBigDialog dialog;

	RoleBigDialogCloseCallback(RoleBigDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onStart(int tag) {

	}

	@Override
	public void onStop(int tag) {
		dialog.background.setVisible(false);
		dialog.autoRelease();
		dialog.parent.removeChild(dialog, true);
	}

	@Override
	public void onUpdate(int tag, float time) {
		// The cover is hidden once the reported time reaches 0.5, ahead of onStop, which hides it
		// again and removes the dialog.
		if (time >= 0.5F && dialog.background.isVisible()) {
			dialog.background.setVisible(false);
		}
	}
}
