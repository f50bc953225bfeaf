package com.elmetia.validation;

/**
 * Check if a string is a number or not
 */
public class DigitsRule implements Rule {

	// One of the below value
	private int mode;

	public final static int INT = 1;
	public final static int ALL = 2;

	/**
	 * Create an DigitsRule
	 *
	 * @param _mode specify the test mode: INT - accept only an INT or LONG number
	 *              ALL - accept all combination of digits, like 0292, 8834
	 */
	public DigitsRule(int _mode) {
		mode = _mode;
	}

	public boolean test(Object thisObject, Object that) {
		boolean result = false;

		// Null never passes, in either mode.
		if (thisObject != null) {
			switch (mode) {
				case INT:
					try {
						// An optional leading sign is accepted, e.g. "-12". Empty text and values
						// outside the long range are rejected.
						Long.parseLong(thisObject.toString());
						result = true;
					} catch (Exception e) {
					}
					break;

				case ALL:
					String str = thisObject.toString();
					final int length = str.length();
					// An empty string passes because the loop never runs. Character.isDigit also
					// accepts non-ASCII digits.
					result = true;
					for (int i = 0; i < length; i++) {
						if (!Character.isDigit(str.charAt(i))) {
							result = false;
							break;
						}
					}
					break;

				// An unknown mode always fails.
				default:
					break;
			}
		}

		return result;
	}
}
