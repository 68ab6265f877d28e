// Stand-in for the XUI library: soft keyboard helpers (hide, back-key filter, visibility listener).
package com.xuexiang.xui.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;
import java.util.Map;

public final class KeyboardUtils {
    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isVisible);
    }

    private static final Map<SoftKeyboardToggleListener, Runnable> sRemovers = new HashMap<>();

    public static void addKeyboardToggleListener(Activity activity, SoftKeyboardToggleListener listener) {
        removeKeyboardToggleListener(listener);
        View root = activity.findViewById(android.R.id.content);
        boolean[] visible = {false};
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
            Rect frame = new Rect();
            root.getWindowVisibleDisplayFrame(frame);
            int height = root.getRootView().getHeight();
            boolean now = height - frame.bottom > height / 4;
            if (now != visible[0]) {
                visible[0] = now;
                listener.onToggleSoftKeyboard(now);
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        sRemovers.put(listener, () -> root.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener));
    }

    public static void removeKeyboardToggleListener(SoftKeyboardToggleListener listener) {
        Runnable remover = sRemovers.remove(listener);
        if (remover != null) remover.run();
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean onDisableBackKeyDown(int keyCode) {
        return keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_HOME;
    }
}
