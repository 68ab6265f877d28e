/*
 * Implements TextWatcher with empty before and after callbacks and passes the changed text as a
 * String to one abstract method.
 */
package com.alverix.common.custom;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that hands on only the new text.
 */
public abstract class SimpleTextChangedListener implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Receives the whole current text, not just the changed range.
        onTextChanged(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public abstract void onTextChanged(String s);
}
