/*
 * Drops the last character; null and empty strings come back unchanged, and "abc" gives "ab".
 */
package com.cyrabex.base.lib.utils;

public class StringUtil {

    public static String removeLastChar(String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        return str.substring(0, str.length() - 1);
    }
}
