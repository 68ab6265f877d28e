package com.alverix.beling.module.common.view.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alverix.beling.Constants;
import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;

/**
 * One-field editor: shows extra_value in an input, "保存" in the top bar calls save(); a subclass
 * sets the limits and decides what saving does.
 */
public abstract class EditFieldActivity extends FullScreenActivity {
    protected EditText et_value;
    protected TextView tv_hint;
    protected String value;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_field;
    }

    @Override
    protected void initData() {
        value = getStringExtra("extra_value");
    }

    @Override
    protected void initView() {
        et_value = findViewById(R.id.et_value);
        tv_hint = findViewById(R.id.tv_hint);
        setTopBar(getTopBarTitle());
        setTopBarRightText("保存", v -> save());
        initialized();
    }

    /**
     * Hands the typed text back to the caller in extra_value with RESULT_CODE.OK.
     */
    protected void setResultAndFinish() {
        Intent intent = new Intent();
        intent.putExtra("extra_value", et_value.getText().toString());
        setResult(Constants.RESULT_CODE.OK, intent);
        finish();
    }

    protected abstract void initialized();

    protected abstract void save();

    protected abstract String getTopBarTitle();
}
