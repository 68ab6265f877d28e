/*
 * Bottom sheet with up to two numeric fields, typed into through an on-screen NumberKeyboardView
 * instead of the system keyboard. Clicking a field's row or giving a field focus attaches the
 * keyboard to that field. The keyboard's confirm key dismisses the sheet and passes both fields'
 * text to the subclass's onConfirm, while its close key only dismisses. Callers chain setInput,
 * setInput2 and setFocus before showing.
 */
package com.alverix.beling.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alverix.beling.R;
import com.alverix.beling.view.weiget.NumberKeyboardView;

import java.lang.reflect.Method;

public abstract class NumberKeyboardDialog extends BottomSheetDialog {

    public NumberKeyboardView keyboard;
    public LinearLayout ll1;
    public TextView tvHint;
    public EditText et;
    public LinearLayout ll2;
    public TextView tvHint2;
    public EditText et2;

    public NumberKeyboardDialog(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_number_keyboard);
        // Binding must follow setContentView, since the views are looked up in the content just
        // set; every listener below uses these fields.
        ButterKnife.bind(this);
        ll1.setOnClickListener(view -> {
            keyboard.attachTo(et);
        });
        ll2.setOnClickListener(view -> {
            keyboard.attachTo(et2);
        });
        setShowSoftOnFocus(et, false);
        setShowSoftOnFocus(et2, false);
        // One listener serves both fields and attaches the keyboard only on gaining focus, so
        // setFocus(1) or setFocus(2) also switches the keyboard's target.
        View.OnFocusChangeListener onFocusChangeListener = (view, hasFocus) -> {
            if (hasFocus) {
                keyboard.attachTo(((TextView) view));
            }
        };
        et.setOnFocusChangeListener(onFocusChangeListener);
        et2.setOnFocusChangeListener(onFocusChangeListener);
        keyboard.setKeyboardOnClickListener(new NumberKeyboardView.KeyboardOnClickListener() {
            @Override
            public void onClickNum(String num) {
            }

            @Override
            public void onClickConfirm() {
                dismiss();
                // The sheet is dismissed first, then both texts go to onConfirm, even if the
                // second row was never made visible.
                onConfirm(et.getText().toString(), et2.getText().toString());
            }

            @Override
            public void onClickDelete(String backNum) {
            }

            @Override
            public void onClickClose() {
                dismiss();
            }
        });
    }

    private void setShowSoftOnFocus(View editText, boolean flag) {
        // Each call forces the system keyboard hidden for the whole window; the reflective call
        // then stops the given field from opening it on focus, and any failure is only printed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(editText, flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public NumberKeyboardDialog setInput(String hint, String content) {
        tvHint.setText(hint);
        // Null or empty content leaves the field's current text; the hint is always replaced.
        if (!TextUtils.isEmpty(content)) {
            et.setText(content);
        }
        return this;
    }

    public NumberKeyboardDialog setInput2(String hint, String content) {
        ll2.setVisibility(View.VISIBLE);
        tvHint2.setText(hint);
        if (!TextUtils.isEmpty(content)) {
            et2.setText(content);
        }
        return this;
    }

    public NumberKeyboardDialog setFocus(int which) {
        if (which == 1) {
            et.requestFocus();
        } else if (which == 2) {
            et2.requestFocus();
        }
        return this;
    }

    public abstract void onConfirm(String content1, String content2);
}
