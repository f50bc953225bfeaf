package com.elmetia.validation;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Base class for all the validators.
 * Validator stores a series of rules to validate certain object, it could be views like EditText,
 * TextView to other data models like String, int, float etc. The class itself does not make any
 * valid status change, the derives have the logic when to trigger the valid status change.
 */
public abstract class Validator {

	private ArrayList rules = new ArrayList();

	// Listeners registered to this validator.
	private ArrayList listeners = new ArrayList();

	/**
	 * Add a test rule into the validator
	 */
	public void addRule(Rule rule) {
		// Rules are compared with equals, and an equal rule is stored only once. Adding a
		// duplicate does nothing.
		if (indexOfRule(rule) < 0) {
			rules.add(rule);
		}
	}

	/**
	 * Add a listener to the validator
	 */
	void addListener(ValidityGroup listener) {
		// A group is registered at most once, so it gets one callback per notification.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * Should be implemented by the derived class to provide the current valid status
	 */
	public abstract boolean isValid();

	/**
	 * Notify all listeners about valid status change
	 */
	public void notifyListeners() {
		for (Iterator it = listeners.iterator(); it.hasNext();) {
			final ValidityGroup listener = (ValidityGroup) it.next();
			// Validity is computed again for each listener, not once before the loop.
			final boolean isValid = isValid();
			listener.onValidatorChanged(this, isValid);
		}
	}

	/**
	 * Remove test rule
	 */
	public void removeRule(Rule rule) {
		rules.remove(rule);
	}

	/**
	 * Get index of the test rule
	 */
	public int indexOfRule(Rule rule) {
		return rules.indexOf(rule);
	}

	/**
	 * Return all the test rules
	 */
	protected ArrayList getRules() {
		return rules;
	}

	/**
	 * Free the memory
	 */
	protected void release() {
		if (rules != null) {
			rules.clear();
			// After release both lists are null, so any further call on this validator throws a
			// NullPointerException.
			rules = null;
		}

		if (listeners != null) {
			listeners.clear();
			listeners = null;
		}
	}
}
