package com.elmetia.model;

/**
 * A country a phone number can belong to: its name, ISO code (e.g. "FR") and dial code without
 * the plus (e.g. "33").
 */
public class CountryCode {

	public final String name;

	public final String isoCode;

	public final String dialCode;

	public CountryCode(String name, String isoCode, String dialCode) {
		this.name = name;
		this.isoCode = isoCode;
		this.dialCode = dialCode;
	}

	/**
	 * Countries are the same when their ISO codes are.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof CountryCode && isoCode.equalsIgnoreCase(((CountryCode) o).isoCode);
	}

	@Override
	public int hashCode() {
		return isoCode.toUpperCase().hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
