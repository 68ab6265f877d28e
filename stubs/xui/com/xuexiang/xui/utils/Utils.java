// Stand-in for the XUI library: general view and argument helpers.
package com.xuexiang.xui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

public final class Utils {
    public static void setBackground(Context context, View view, int drawableRes) {
        view.setBackground(ContextCompat.getDrawable(context, drawableRes));
    }

    public static <T> T checkNull(T object, String message) {
        if (object == null) throw new NullPointerException(message);
        return object;
    }

    public static void recycleBackground(View view) {
        Drawable background = view.getBackground();
        view.setBackground(null);
        if (background != null) background.setCallback(null);
    }
}
