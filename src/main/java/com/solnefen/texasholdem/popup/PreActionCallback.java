/*
 * Forwards each check box toggle, on or off, to onPreActionSelected with the box's column index,
 * so a second tap on a box resets round.preAction to none.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.common.ToggleListener;

class PreActionCallback implements ToggleListener {
    final BetPanel owner;
    /**
     * BetPanel passes itself as both owner and panel.
     */
    private BetPanel panel;
    private int index;

    PreActionCallback(BetPanel owner, BetPanel panel, int index) {
        this.owner = owner;
        this.panel = panel;
        this.index = index;
    }

    @Override
    public void onToggled(boolean on) {
        owner.onPreActionSelected(index);
        if (on) {
            // only one pre-action check box may stay selected
            for (int i = 0; i < 3; i++) {
                if (index != i) {
                    panel.preChecks[i].setSelected(false);
                }
            }
        }
    }
}
