// Stand-in for the XUI library: disables a button and counts down its seconds, then restores it.
package com.xuexiang.xui.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownButtonHelper {
    private final TextView mButton;
    private final int mSeconds;
    private CountDownTimer mTimer;
    private CharSequence mText;

    public CountDownButtonHelper(TextView button, int seconds) {
        mButton = button;
        mSeconds = seconds;
    }

    public void start() {
        cancel();
        mText = mButton.getText();
        mButton.setEnabled(false);
        mTimer = new CountDownTimer(mSeconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mButton.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                mTimer = null;
                restore();
            }
        }.start();
    }

    public void cancel() {
        if (mTimer == null) return;
        mTimer.cancel();
        mTimer = null;
        restore();
    }

    private void restore() {
        mButton.setText(mText);
        mButton.setEnabled(true);
    }
}
