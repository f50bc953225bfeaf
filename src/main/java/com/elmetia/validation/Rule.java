package com.elmetia.validation;

/**
 * Interface for all tests
 */
public interface Rule {

	/**
	 * Override this method to implement your own test logic
	 */
	boolean test(Object thisObject, Object other);
}
