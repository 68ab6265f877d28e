// Stand-in for the XUI library: styled toasts, shown as Android toasts with the configured alpha and typeface.
package com.xuexiang.xui.widget.toast;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class XToast {
    public static final class Config {
        private static final Config INSTANCE = new Config();
        private int mAlpha = 255;
        private Typeface mTypeface;
        private boolean mAllowQueue = true;

        public static Config get() {
            return INSTANCE;
        }

        public Config setAlpha(int alpha) {
            mAlpha = alpha;
            return this;
        }

        public Config setToastTypeface(Typeface typeface) {
            mTypeface = typeface;
            return this;
        }

        public Config allowQueue(boolean allowQueue) {
            mAllowQueue = allowQueue;
            return this;
        }
    }

    private static Toast sLastToast;

    private static Toast make(Context context, CharSequence text, int duration) {
        Config config = Config.INSTANCE;
        if (!config.mAllowQueue && sLastToast != null) sLastToast.cancel();
        Toast toast = Toast.makeText(context, text, duration);
        View view = toast.getView();
        if (view != null) {
            if (view.getBackground() != null) view.getBackground().setAlpha(config.mAlpha);
            TextView message = view.findViewById(android.R.id.message);
            if (message != null && config.mTypeface != null) message.setTypeface(config.mTypeface);
        }
        return sLastToast = toast;
    }

    private static Toast make(Context context, int stringResId, int duration) {
        return make(context, context.getText(stringResId), duration);
    }

    public static Toast normal(Context context, CharSequence text) { return make(context, text, Toast.LENGTH_SHORT); }

    public static Toast normal(Context context, int stringResId) { return make(context, stringResId, Toast.LENGTH_SHORT); }

    public static Toast normal(Context context, CharSequence text, int duration) { return make(context, text, duration); }

    public static Toast normal(Context context, int stringResId, int duration) { return make(context, stringResId, duration); }

    /**
     * The error, success, info and warning methods all give the same plain toast in this stub,
     * unlike XUI, which tints each kind with its own background color and icon.
     */
    public static Toast error(Context context, CharSequence text) { return make(context, text, Toast.LENGTH_SHORT); }

    public static Toast error(Context context, int stringResId) { return make(context, stringResId, Toast.LENGTH_SHORT); }

    public static Toast error(Context context, CharSequence text, int duration) { return make(context, text, duration); }

    public static Toast error(Context context, int stringResId, int duration) { return make(context, stringResId, duration); }

    public static Toast success(Context context, CharSequence text) { return make(context, text, Toast.LENGTH_SHORT); }

    public static Toast success(Context context, int stringResId) { return make(context, stringResId, Toast.LENGTH_SHORT); }

    public static Toast success(Context context, CharSequence text, int duration) { return make(context, text, duration); }

    public static Toast success(Context context, int stringResId, int duration) { return make(context, stringResId, duration); }

    public static Toast info(Context context, CharSequence text) { return make(context, text, Toast.LENGTH_SHORT); }

    public static Toast info(Context context, int stringResId) { return make(context, stringResId, Toast.LENGTH_SHORT); }

    public static Toast info(Context context, CharSequence text, int duration) { return make(context, text, duration); }

    public static Toast info(Context context, int stringResId, int duration) { return make(context, stringResId, duration); }

    public static Toast warning(Context context, CharSequence text) { return make(context, text, Toast.LENGTH_SHORT); }

    public static Toast warning(Context context, int stringResId) { return make(context, stringResId, Toast.LENGTH_SHORT); }

    public static Toast warning(Context context, CharSequence text, int duration) { return make(context, text, duration); }

    public static Toast warning(Context context, int stringResId, int duration) { return make(context, stringResId, duration); }
}
