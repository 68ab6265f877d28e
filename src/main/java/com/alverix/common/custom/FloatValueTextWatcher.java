/*
 * Converts each edit in a text field to a float and passes it to the abstract
 * onTextChanged(float). beforeTextChanged records the previous value for getBeforeValue.
 * setHold(true) suppresses the callback for the next change only, because afterTextChanged clears
 * the flag, so text written while holding never reaches the callback.
 */
package com.alverix.common.custom;

import android.text.Editable;
import android.text.TextWatcher;

import com.be.utils.math.DecimalUtil;

public abstract class FloatValueTextWatcher implements TextWatcher {

    private float beforeValue;
    private boolean hold;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beforeValue = DecimalUtil.trim(s.toString());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!hold) {
            float value = DecimalUtil.trim(s.toString(), 4);
            onTextChanged(value);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        hold = false;
    }

    public float getBeforeValue() {
        return beforeValue;
    }

    public boolean isHold() {
        return hold;
    }

    public void setHold(boolean hold) {
        this.hold = hold;
    }

    public abstract void onTextChanged(float value);
}
