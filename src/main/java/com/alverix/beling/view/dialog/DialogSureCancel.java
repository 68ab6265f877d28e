/*
 * Fills the dialog_ok_cancel layout with a title and message and hides its top image. Callers
 * attach click listeners to the ok and cancel views through bindClickListener.
 */
package com.alverix.beling.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alverix.beling.R;

/**
 * A title, a message and two buttons; the buttons do only what their listeners do.
 */
public class DialogSureCancel extends RxDialog {

    private final TextView tvTitle;
    private final TextView tvContent;

    public DialogSureCancel(Context context) {
        super(context);
        setContentView(R.layout.dialog_ok_cancel);
        findViewById(R.id.iv_top).setVisibility(View.GONE);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
    }

    /**
     * Because this takes a String, String calls land here and set the layout's title view, not the
     * window title that Dialog.setTitle(CharSequence) sets.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setSureListener(View.OnClickListener listener) {
        bindClickListener(R.id.tv_ok, listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        bindClickListener(R.id.tv_cancel, listener);
    }
}
