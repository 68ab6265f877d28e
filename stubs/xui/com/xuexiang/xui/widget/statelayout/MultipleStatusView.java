// Stand-in for the XUI library: wraps content views and swaps them for loading, empty or error views.
package com.xuexiang.xui.widget.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MultipleStatusView extends RelativeLayout {
    private View mStatusView;
    private OnClickListener mRetryListener;

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        mRetryListener = listener;
    }

    public void showContent() {
        switchTo(null);
    }

    public void showLoading() {
        switchTo(new ProgressBar(getContext()));
    }

    public void showEmpty() {
        // The empty and error views are fixed texts built here, whereas XUI can also take custom
        // loading, empty and error layouts as view attributes.
        switchTo(retryText("暂无数据"));
    }

    public void showError() {
        switchTo(retryText("加载失败，点击重试"));
    }

    private TextView retryText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> {
            if (mRetryListener != null) mRetryListener.onClick(v);
        });
        return view;
    }

    private void switchTo(View statusView) {
        if (mStatusView != null) removeView(mStatusView);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setVisibility(statusView == null ? VISIBLE : GONE);
        mStatusView = statusView;
        if (statusView == null) return;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(statusView, params);
    }
}
