/*
 * Looks up one FormFields entry in a list by matching its title against a type key such as the
 * constants below. A null list or no match yields a new empty FormFields instead of null.
 */
package com.rallevel.calculator.utils;

import app.model.FormFields;

import java.util.List;

public class AdUtils {
    public static final String AD_BANNER = "adbanner";
    public static final String AD_CARD = "adcard";
    public static final String AD_HOT = "adhot";

    public static final String AD_VIP_IMAGE = "advipimage";
    public static final String AD_VIP_NOTIFY = "advipnotify";

    public static FormFields findAdByType(List<FormFields> list, String type) {
        if (list != null) {
            for (FormFields ff : list) {
                // The comparison is exact and case-sensitive, the first match wins, and each entry
                // needs a non-null title.
                if (ff.title.equals(type)) {
                    return ff;
                }
            }
        }
        return new FormFields();
    }
}
