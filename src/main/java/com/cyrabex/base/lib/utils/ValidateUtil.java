/*
 * Whole-string regex checks; null gives false.
 */
package com.cyrabex.base.lib.utils;

import java.util.regex.Pattern;

public class ValidateUtil {

    private static final Pattern INTEGER = Pattern.compile("[-+]?\\d+");
    /**
     * One optional sign, digits, and at most one fraction with digits on both sides: "-1.5"
     * matches, "1." and ".5" do not.
     */
    private static final Pattern NUMERIC = Pattern.compile("[-+]?\\d+(\\.\\d+)?");

    public static boolean isInteger(String str) {
        return str != null && INTEGER.matcher(str).matches();
    }

    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str).matches();
    }
}
