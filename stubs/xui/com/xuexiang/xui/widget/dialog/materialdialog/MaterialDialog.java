// Stand-in for the XUI library: a titled dialog with content or a custom view and positive/negative buttons.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;

public class MaterialDialog extends Dialog {
    public interface SingleButtonCallback {
        /**
         * Here which is the int DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE that addButton
         * passes, whereas the library's callback receives a DialogAction value.
         */
        void onClick(MaterialDialog dialog, int which);
    }

    private final TextView mContentView;

    MaterialDialog(Builder builder) {
        super(builder.mContext);
        Context context = builder.mContext;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtils.dp2px(20);
        root.setPadding(pad, pad, pad, DensityUtils.dp2px(8));
        if (builder.mTitle != null) {
            TextView title = new TextView(context);
            title.setText(builder.mTitle);
            title.setTextSize(18);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(title);
        }
        mContentView = new TextView(context);
        mContentView.setVisibility(View.GONE);
        root.addView(mContentView);
        if (builder.mCustomView != null) {
            View custom = builder.mCustomView;
            if (builder.mWrapInScroll) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(custom);
                custom = scroll;
            }
            root.addView(custom);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        addButton(buttons, builder.mNegativeText, builder.mOnNegative, DialogInterface.BUTTON_NEGATIVE, builder.mAutoDismiss);
        addButton(buttons, builder.mPositiveText, builder.mOnPositive, DialogInterface.BUTTON_POSITIVE, builder.mAutoDismiss);
        root.addView(buttons);
        setContentView(root);
        setCancelable(builder.mCancelable);
    }

    private void addButton(LinearLayout bar, CharSequence text, SingleButtonCallback callback, int which, boolean autoDismiss) {
        if (text == null) return;
        Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setOnClickListener(v -> {
            if (callback != null) callback.onClick(this, which);
            if (autoDismiss) dismiss();
        });
        bar.addView(button);
    }

    public void setContent(CharSequence content) {
        mContentView.setText(content);
        // In this stub the content view is always made visible, even for null or empty text,
        // whereas the library's setContent hides it when the text is empty.
        mContentView.setVisibility(View.VISIBLE);
    }

    public TextView getContentView() {
        return mContentView;
    }

    public static class Builder {
        final Context mContext;
        CharSequence mTitle, mPositiveText, mNegativeText;
        SingleButtonCallback mOnPositive, mOnNegative;
        View mCustomView;
        boolean mWrapInScroll, mAutoDismiss = true, mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder title(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            mPositiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            mNegativeText = text;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            mOnPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            mOnNegative = callback;
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            mCustomView = view;
            mWrapInScroll = wrapInScrollView;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            mAutoDismiss = autoDismiss;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
