package com.elmetia.validation;

import java.util.regex.Pattern;

/**
 * The text rules the account pages put on their inputs. Each call makes a new rule.
 */
public class ValidatorFactory {

	private static final Pattern ACCOUNT = Pattern.compile("^[A-Za-z0-9_.@-]+$");

	/**
	 * Passes text that holds something besides white space.
	 */
	public static Rule createDefaultRule() {
		return new Rule() {
			@Override
			public boolean test(Object thisObject, Object other) {
				return thisObject != null && thisObject.toString().trim().length() > 0;
			}
		};
	}

	/**
	 * Passes a typed entry such as a number or a code: not empty and without white space.
	 */
	public static Rule createInputRule() {
		return new Rule() {
			@Override
			public boolean test(Object thisObject, Object other) {
				if (thisObject == null || thisObject.toString().length() == 0) {
					return false;
				}
				String text = thisObject.toString();
				for (int i = 0; i < text.length(); i++) {
					if (Character.isWhitespace(text.charAt(i))) {
						return false;
					}
				}
				return true;
			}
		};
	}

	/**
	 * Passes an account name or e-mail address: letters, digits and _ . @ - only.
	 */
	public static Rule createAccountRule() {
		return new Rule() {
			@Override
			public boolean test(Object thisObject, Object other) {
				return thisObject != null && ACCOUNT.matcher(thisObject.toString().trim()).matches();
			}
		};
	}

	/**
	 * Passes any text that is not empty.
	 */
	public static Rule createRule() {
		return new Rule() {
			@Override
			public boolean test(Object thisObject, Object other) {
				return thisObject != null && thisObject.toString().length() > 0;
			}
		};
	}
}
