/*
 * Reads and writes the app's private preferences file "app_sp". A missing key reads as "" from
 * getString and as false from getBoolean; put stores a Boolean as a boolean and any other value as
 * its String.valueOf text.
 */
package com.be.utils.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.alverix.beling.App;

/**
 * The app's default preferences.
 */
public class SPUtils {

    private static SharedPreferences sp() {
        return App.getAppContext().getSharedPreferences("app_sp", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Non-boolean values become text, so put("n", 42) reads back as getString("n")
            // returning "42"; no getter returns an int.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }
}
