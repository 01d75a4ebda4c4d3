package com.teltenex.accounts.utils;

/**
 * Phone numbers against countries.
 */
public class PhoneUtils {
    /**
     * 0 when phone is a number of the country with dialling code countryCode, else -1.
     */
    public static int compare(String phone, String countryCode) {
        return phone != null && phone.matches(new DialogUtils.Country(countryCode).getRegex()) ? 0 : -1;
    }
}
