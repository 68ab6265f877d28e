/*
 * Screen that only supplies activity_input_remark as its layout; its data and view setup hooks are
 * empty.
 */
package com.alverix.beling.module.common.view.activity;

import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;

public class InputRemarkActivity extends FullScreenActivity{


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_remark;
    }
}
