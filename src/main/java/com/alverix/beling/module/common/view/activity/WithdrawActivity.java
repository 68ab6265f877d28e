/*
 * Shows the bound account and the balance taken from the extras and sends the typed amount to
 * WalletApiHelper.withDraw when the button is tapped; success closes the screen, failure keeps it
 * open with the amount kept.
 */
package com.alverix.beling.module.common.view.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.net.apihelper.WalletApiHelper;
import com.alverix.beling.utils.MyViewUtils;

/**
 * Withdraws an amount to the bound Alipay account; extra_value is the balance shown, extra_name
 * the account.
 */
public class WithdrawActivity extends FullScreenActivity {
    private EditText etAmount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setTopBar("提现");
        etAmount = findViewById(R.id.et_amount);
        MyViewUtils.setTextViewLimit2Decimal(etAmount);
        // A missing account only changes the label; the withdraw button stays active.
        String account = getStringExtra("extra_name");
        ((TextView) findViewById(R.id.tv_account)).setText(isEmpty(account) ? "未绑定支付宝账号" : account);
        ((TextView) findViewById(R.id.tv_balance)).setText(String.format("余额 %s 元", getStringExtra("extra_value")));
        bindClickListener(R.id.bt_withdraw, v -> withdraw());
    }

    private void withdraw() {
        showLoadingDialog();
        // The amount goes out as raw text, possibly empty, with no range check against the balance
        // here; a refusal arrives as msg in the failure branch.
        WalletApiHelper.withDraw(etAmount.getText().toString(), (isSuccess, response, msg) -> {
            dismissLoadingDialog();
            if (isSuccess) {
                showSucDialog(msg);
                finish();
            } else {
                showFailDialog(msg);
            }
        });
    }
}
