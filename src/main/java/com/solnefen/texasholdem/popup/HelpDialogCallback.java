/*
 * Action callback for the help dialog's fade-in: when the animation stops, it makes the dialog's
 * scroll layer visible, and its other hooks do nothing.
 */
package com.solnefen.texasholdem.popup;

import com.wiyun.engine.actions.Action;

class HelpDialogCallback implements Action.Callback {

    final HelpDialogLayer dialog;
    
    HelpDialogCallback(HelpDialogLayer dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onStart(int ti) {
    }

    @Override
    public void onStop(int ti) {
        dialog.scrollLayer.setVisible(true);
    }

    @Override
    public void onUpdate(int ti, float dt) {
    }
}
