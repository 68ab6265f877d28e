/*
 * Edits the Alipay account and holder name, prefilled from the extras, and saves both through
 * WalletApiHelper.bindAliPayAccount when 保存 in the top bar is tapped; success closes the screen,
 * failure keeps it open.
 */
package com.alverix.beling.module.common.view.activity;

import android.widget.EditText;

import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.net.apihelper.WalletApiHelper;

/**
 * Binds the Alipay account withdrawals go to; extra_value and extra_name prefill the account and
 * the holder's name.
 */
public class EditAliPayAccountActivity extends FullScreenActivity {
    private EditText etAccount;
    private EditText etName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_alipay_account;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        etAccount = findViewById(R.id.et_account);
        etName = findViewById(R.id.et_name);
        etAccount.setText(getStringExtra("extra_value"));
        etName.setText(getStringExtra("extra_name"));
        setTopBar("绑定支付宝");
        setTopBarRightText("保存", v -> save());
    }

    private void save() {
        showLoadingDialog();
        // Both fields are sent exactly as typed, with no trim or empty check here; any rejection
        // comes back as msg.
        WalletApiHelper.bindAliPayAccount(etAccount.getText().toString(), etName.getText().toString(), (isSuccess, response, msg) -> {
            dismissLoadingDialog();
            if (isSuccess) {
                showSucDialog(msg);
                // The screen closes right after the success dialog and sets no result for the
                // caller.
                finish();
            } else {
                // On failure the input stays in place so the user can correct it and save again.
                showFailDialog(msg);
            }
        });
    }
}
