/*
 * The activity and dialog overloads of transparencyBar and setLightStatusBar pass their window to
 * a private Window version, which returns at once on a null window. transparencyBar lets content
 * lay out under a transparent bar. setLightStatusBar switches dark status icons on or off and
 * leaves the other system UI flags as they were.
 */
package com.be.utils.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icon shade, for an activity's or a dialog's window.
 */
public class StatusBarUtil {

    public static void transparencyBar(Activity activity) {
        transparencyBar(activity.getWindow());
    }

    public static void transparencyBar(Dialog dialog) {
        transparencyBar(dialog.getWindow());
    }

    public static void setLightStatusBar(Activity activity, boolean dark, boolean transparent) {
        setLightStatusBar(activity.getWindow(), dark, transparent);
    }

    public static void setLightStatusBar(Dialog dialog, boolean dark, boolean transparent) {
        setLightStatusBar(dialog.getWindow(), dark, transparent);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setStatusBarColor(Dialog dialog, int color) {
        if (dialog.getWindow() != null) dialog.getWindow().setStatusBarColor(color);
    }

    private static void transparencyBar(Window window) {
        if (window == null) return;
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
        // window paint the bar itself, which setStatusBarColor needs in order to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    private static void setLightStatusBar(Window window, boolean dark, boolean transparent) {
        if (window == null) return;
        View decor = window.getDecorView();
        // Starts from the current flags so only the chosen bits change: dark=false clears just the
        // light-bar bit, and transparent=true adds the layout flags without removing any.
        int flags = decor.getSystemUiVisibility();
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (transparent) flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decor.setSystemUiVisibility(flags);
    }
}
