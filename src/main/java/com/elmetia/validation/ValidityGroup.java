package com.elmetia.validation;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Base class to manage a group of validators. The group itself maintains the overall valid status.
 * When the valid status is changed, the onValidityChanged listener will be invoked.
 */
public abstract class ValidityGroup {

	// A set bit means the validator at that index is invalid. Using bit mask to store validation status for 32 validators.
	private int mask;

	private ArrayList children = new ArrayList();

	/**
	 * Create the group.
	 */
	public ValidityGroup() {
		super();
	}

	/**
	 * Sub class should override this method to free more resources on unregistering
	 */
	protected void onDispose() {
	}

	/**
	 * Add one validator to the group. One group could manage only limited number of validators.
	 * The observer will monitor the valid status change for this specific validator, and also updates
	 * the overall valid status for the group.
	 * The mask uses bit to identify the validator valid status, so the maxium validator number is 32.
	 */
	public void addValidator(Validator validator) {
		children.add(validator);
		validator.addListener(this);
		// The bit index is the validator's position, e.g. the third validator sets bit 2 (value
		// 4). A new validator counts as invalid until a change or a refresh reports it valid.
		mask |= 1 << (children.size() - 1);
	}

	private void setBit(int i, boolean val) {
		// indexOf returns -1 for a validator outside this group, and its report is ignored.
		if (i != -1) {
			if (val) {
				// A valid report clears the bit and an invalid one sets it.
				mask &= ~(1 << i);
			} else {
				mask |= 1 << i;
			}
		}
	}

	/**
	 * Listener to observe the validator status change. When there is validator status change, the
	 * overall valid status for the is group is also updated.
	 */
	protected void onValidatorChanged(Validator item, boolean isValid) {
		int i = children.indexOf(item);
		setBit(i, isValid);
		// The group is valid only when every bit is clear, so an empty group is valid. The
		// callback fires on every report, not only when the overall status flips.
		onValidityChanged(mask == 0);
	}

	/**
	 * Sub class should implement this to provide the logic when overall valid status changes
	 */
	protected abstract void onValidityChanged(boolean isValid);

	/**
	 * Refresh the valid status for validators.
	 * Firstly each validator updates its own valid status, then the mask to indicate the valid status
	 * for the ValidityGroup is refreshed. At the same time, user could know when the onValidityChanged
	 * listener is invoked.
	 */
	public void refresh() {
		int i = 0;
		for (Iterator it = children.iterator(); it.hasNext(); i++) {
			// The counter follows insertion order, which matches the bit assigned in addValidator.
			setBit(i, ((Validator) it.next()).isValid());
		}
		onValidityChanged(mask == 0);
	}

	/**
	 * Free the memory
	 */
	public void release() {
		// The hook runs before the children are released, so subclasses can still reach them.
		onDispose();
		if (children != null) {
			for (Iterator it = children.iterator(); it.hasNext();) {
				Validator item = (Validator) it.next();
				item.release();
			}
			children = null;
		}
	}
}
