/*
 * Local remark editor: the character cap comes from extra_count, and save returns the text under
 * extra_value with RESULT_CODE.OK, with no request and empty text allowed.
 */
package com.alverix.beling.module.common.view.activity;

import android.content.Intent;
import android.text.InputFilter;

import com.be.utils.math.DecimalUtil;
import com.alverix.beling.Constants;

public class EditRemarkActivity extends EditFieldActivity {

    @Override
    protected void initialized() {
        et_value.setText(value);
        String countStr = getStringExtra("extra_count");
        final int count;
        // With no extra_count the cap is 10; an extra_count of "50" gives LengthFilter(50) and a
        // hint showing 50.
        if (notEmpty(countStr)) {
            count = DecimalUtil.parseInt(countStr);
        } else {
            count = 10;
        }
        et_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
        tv_hint.setHint(String.format("最多输入%s个字符", count));
    }

    @Override
    protected void save() {
        final String newValue = et_value.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("extra_value", newValue);
        setResult(Constants.RESULT_CODE.OK, intent);
        finish();
    }

    @Override
    protected String getTopBarTitle() {
        return "备注";
    }
}
