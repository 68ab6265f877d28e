/*
 * Shows a per-second countdown, disables itself while counting and switches to a completion text
 * when the count runs out. A java.util.Timer ticks on its own thread and posts each step to a
 * Handler, so text and state change on the thread that started the countdown. reset restores the
 * start count and normal text and cancels the timer, both before a new run and when the count hits
 * zero.
 */
package com.alverix.beling.view.weiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.alverix.beling.module.common.itfc.ActionWithResult;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownTextView extends AppCompatTextView {
    private static final int STATUS_INIT        = 0;
    private static final int STATUS_RUNNING     = 1;
    private static final int STATUS_COMPLETED   = 2;

    /**
     * Read only in reset, so a new value set by setTotalCount applies from the next start.
     */
    private int mTotalCount = 60;
    private int mCurCount;
    /**
     * Only checked to refuse a second start while running; reset leaves it as it is.
     */
    private int mStatus = STATUS_INIT;

    Timer           mTimer;
    TimerTask       mTaskCountDown;

    public CountDownTextView(Context context) {
        super(context);
        init();
    }

    public CountDownTextView(Context context,
                             @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public CountDownTextView(Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private ActionWithResult<Integer, String> mActionFormat;
    private String mTextNormalStatus;
    private String mTextCompletedStatus;

    private Handler mHandler;

    private void init() {
        reset();
    }


    /**
     * Does not touch mStatus, so onCompleted and onDetachedFromWindow set it afterwards.
     */
    private void reset() {
        mCurCount = mTotalCount;
        cancelCountDown();

        if (mTextNormalStatus != null) {
            setText(mTextNormalStatus);
        }

        setEnabled(true);
    }

    /**
     * With force false, a running countdown is left alone; with force true, reset cancels the old
     * timer and starts again from the full count.
     */
    public void startCountDown(boolean force) {
        if (mStatus == STATUS_RUNNING && (!force)) {
            return;
        }

        reset();

        if (mHandler == null) {
            // Handler() binds to the Looper of the calling thread, so the first start must happen
            // on a Looper thread such as the main one.
            mHandler = new Handler();
        }

        mTimer = new Timer();
        mTaskCountDown = new TimerTask() {
            @Override
            public void run() {
                // The timer thread cannot touch the view, so each tick only posts the real step; a
                // TimerTask is used here just as a Runnable.
                mHandler.post((new TimerTask() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        try {
                            mCurCount--;
                            if (mCurCount > 0) {
                                if (mActionFormat != null)
                                    setText(mActionFormat.invoke(mCurCount));
                            } else {
                                reset();
                                onCompleted();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
            }
        };

        setEnabled(false);
        mStatus = STATUS_RUNNING;
        // The first tick runs at once. With 60: ticks show 59, 58 and on down to 1, and the 60th
        // tick, about 59 seconds in, reaches 0 and completes.
        mTimer.schedule(mTaskCountDown, 0, 1000);
    }

    public void startCountDown() {
        startCountDown(false);
    }

    private void onCompleted() {
        mStatus = STATUS_COMPLETED;
        if (mTextCompletedStatus != null) {
            setText(mTextCompletedStatus);
        }
    }

    public void setTextList(@NonNull String normalText,
                            @NonNull String completedText,
                            ActionWithResult<Integer, String> runningTextFormat) {
        mTextNormalStatus = normalText;
        mTextCompletedStatus = completedText;
        mActionFormat = runningTextFormat;
        setText(normalText);
    }

    private void cancelCountDown() {
        if (mTimer != null) {
            mTimer.cancel();
        }

        if (mTaskCountDown != null) {
            mTaskCountDown.cancel();
        }
    }

    /**
     * Leaving the window cancels the timer and allows a fresh start when shown again.
     */
    @Override
    protected void onDetachedFromWindow() {
        reset();
        mStatus = STATUS_INIT;
        super.onDetachedFromWindow();
    }

    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }

}
