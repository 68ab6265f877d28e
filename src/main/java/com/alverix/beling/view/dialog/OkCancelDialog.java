/*
 * Confirmation dialog with a title, a message and two action buttons, built on BaseDialog and set
 * up through chained setters that each return the dialog. Text setters ignore null or empty
 * strings, so the layout's own texts stay in place.
 */
package com.alverix.beling.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.ButterKnife;

import com.alverix.beling.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;

public class OkCancelDialog extends BaseDialog {

    AppCompatImageView ivTop;
    TextView tvTitle;
    TextView tvContent;
    XUIAlphaTextView tvCancel;
    XUIAlphaTextView tvOk;

    public OkCancelDialog(Context context) {
        super(context);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_ok_cancel);
        ButterKnife.bind(this);
    }

    /**
     * This String overload writes into tvTitle, not into the window title that Dialog's
     * setTitle(CharSequence) sets.
     */
    public OkCancelDialog setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        return this;
    }

    public OkCancelDialog setCancel(View.OnClickListener onClickListener) {
        return setCancel(null, onClickListener);
    }

    public OkCancelDialog setCancel(String tip, View.OnClickListener onClickListener) {
        if (!TextUtils.isEmpty(tip)) {
            tvCancel.setText(tip);
        }
        // The listener is set even when the tip is skipped; it does not dismiss the dialog, so it
        // must call dismiss itself when needed.
        tvCancel.setOnClickListener(onClickListener);
        return this;
    }

    public OkCancelDialog setOk(View.OnClickListener onClickListener) {
        return setOk(null, onClickListener);
    }

    public OkCancelDialog setOk(String tip, View.OnClickListener onClickListener) {
        if (!TextUtils.isEmpty(tip)) {
            tvOk.setText(tip);
        }
        tvOk.setOnClickListener(onClickListener);
        return this;
    }

    public OkCancelDialog setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        return this;
    }
}
