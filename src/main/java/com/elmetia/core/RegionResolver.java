package com.elmetia.core;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.elmetia.model.CountryCode;
import com.elmetia.resources.R;

import java.util.ArrayList;

/**
 * The countries a phone number can be given for, from the arrays phone_country_name,
 * phone_country_code (ISO) and phone_area_code (dial code), in the order they list them.
 */
public class RegionResolver {

	private static ArrayList<CountryCode> countries;

	/**
	 * All countries; the list is the caller's own.
	 */
	public static ArrayList<CountryCode> getCountryCodes(Context context) {
		return new ArrayList<CountryCode>(load(context));
	}

	/**
	 * The country with this ISO code (any case), or null when the code is empty or not listed.
	 */
	public static CountryCode getCountryCode(Context context, String isoCode) {
		if (TextUtils.isEmpty(isoCode)) {
			return null;
		}
		for (CountryCode country : load(context)) {
			if (country.isoCode.equalsIgnoreCase(isoCode)) {
				return country;
			}
		}
		return null;
	}

	private static synchronized ArrayList<CountryCode> load(Context context) {
		if (countries == null) {
			Resources res = context.getResources();
			String[] names = res.getStringArray(R.array.phone_country_name);
			String[] isoCodes = res.getStringArray(R.array.phone_country_code);
			String[] dialCodes = res.getStringArray(R.array.phone_area_code);
			ArrayList<CountryCode> list = new ArrayList<CountryCode>();
			for (int i = 0; i < names.length; i++) {
				list.add(new CountryCode(names[i], isoCodes[i], dialCodes[i]));
			}
			countries = list;
		}
		return countries;
	}
}
