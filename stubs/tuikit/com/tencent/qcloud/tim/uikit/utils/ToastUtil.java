// Stands in for TUIKit's ToastUtil.
package com.tencent.qcloud.tim.uikit.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.tim.uikit.TUIKit;

public class ToastUtil {
    /** Shows msg briefly; callable from any thread. */
    public static void toastShortMessage(String msg) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(TUIKit.getAppContext(), msg, Toast.LENGTH_SHORT).show());
    }
}
