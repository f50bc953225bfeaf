/*
 * Menu callback for the gender popup opened by showGenderDialog. It clears the page's
 * genderRequesting flag on either outcome, and starts an update only when the choice differs from
 * the current value.
 */
package com.elmetia.account.ui2;

import com.elmetia.core.page.MenuCallback;
import com.elmetia.model.User;

final class GenderSelectListener implements MenuCallback {
    final AccountSettingsPage owner;
    final User model;

    GenderSelectListener(AccountSettingsPage owner, User model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onItemSelected(final int index, final Object item) {
        owner.genderRequesting = false;
        // the first menu entry maps to gender value 1, any other to 2
        final int gender = index == 0 ? 1 : 2;
        // Example: with a captured gender of 0, index 1 gives 2, which differs, so updateGender(2)
        // runs. Picking the current gender sends nothing.
        if (model.gender != gender) {
            owner.updateGender(gender);
        }
    }

    @Override
    public String getItemTitle(final Object item) {
        return null;
    }

    @Override
    public void onDismiss() {
        owner.genderRequesting = false;
    }
}
