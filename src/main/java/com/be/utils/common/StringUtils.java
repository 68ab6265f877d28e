/*
 * Masks phone numbers and names for display; empty or null input returns an empty string.
 */
package com.be.utils.common;

import android.text.TextUtils;

public class StringUtils {

    public static String maskTel(String tel) {

        if (TextUtils.isEmpty(tel)) return "";

        int length = tel.length();

        // At 11 or more characters "12345678901" becomes "123****8901" and text past the 11th is
        // dropped; 4 to 10 characters keep two at each end; shorter input is unchanged.
        if (length >= 11) {
            tel = tel.substring(0, 3) + "****" + tel.substring(7, 11);
        } else if (length >= 4) {
            tel = tel.substring(0, 2) + "****" + tel.substring(length - 2, length);
        }
        return tel;
    }

    public static String maskName(String name) {

        if (TextUtils.isEmpty(name))    return "";

        int length = name.length();

        // E.g. "ab" becomes "*b" and "abcd" becomes "a*d".
        if (length == 2) {
            name = "*" + name.substring(1);
        } else if (length >= 3) {
            name = name.charAt(0) + "*" + name.substring(length - 1);
        }

        return name;
    }
}
