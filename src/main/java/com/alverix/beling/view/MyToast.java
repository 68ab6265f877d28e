/*
 * Shows a centered toast while keeping at most one on screen: each call cancels the toast held in
 * a static field before building a new one, so rapid calls replace each other instead of queueing.
 * Below Android R the text goes into an inflated custom layout; on R and later the toast's own
 * text is set instead.
 */
package com.alverix.beling.view;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alverix.beling.R;

/**
 * 一个toast
 *
 */
public class MyToast {
    /**
     * Last toast shown, kept only so the next call can cancel it.
     */
    private static Toast toast;

    public static void show(Context cxt, String text, boolean isLongTime) {
        int duration = isLongTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        try {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            toast = new Toast(cxt);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(duration);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                View layout = LayoutInflater.from(cxt).inflate(R.layout.toast_layout, null);
                TextView textView = layout.findViewById(R.id.toast_text);
                textView.setText(text);
                toast.setView(layout);
            } else {
                toast.setText(text);
            }

            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(Context context, String msg) {
        show(context, msg, false);
    }
}
