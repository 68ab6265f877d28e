/*
 * Shows an agreement dialog that back and outside taps cannot dismiss. Agree runs the caller's
 * listener, refuse finishes the activity, and the middle button opens the privacy policy in
 * WebViewActivity while the dialog stays open.
 */
package com.alverix.beling.utils;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.alverix.beling.Constants;
import com.alverix.beling.view.activity.WebViewActivity;

/**
 * The privacy dialog shown until the user agrees; refusing closes the screen.
 */
public class PrivacyUtils {

    public static void showPrivacyDialog(Activity activity, DialogInterface.OnClickListener onAgree) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("欢迎使用比邻！请您在使用前仔细阅读《用户协议》与《隐私政策》，同意后即可开始使用我们的服务。")
                .setCancelable(false)
                .setPositiveButton("同意", onAgree)
                .setNegativeButton("不同意", (d, which) -> activity.finish())
                .setNeutralButton("查看隐私政策", null)
                .show();
        // The listener is set on the button after show(), because getButton returns null before
        // then and a builder listener would dismiss the dialog; this one leaves it open.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(v ->
                WebViewActivity.startCommonWeb(activity, "隐私政策", Constants.PRIVACY_URL));
    }
}
