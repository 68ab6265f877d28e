/*
 * Wallet screen that shows the balance and the linked Alipay account, and opens the record,
 * binding and withdraw screens. Views are bound with ButterKnife in initView. refresh runs on
 * every onResume, so the balance and account reload whenever the user comes back from one of those
 * screens. The account JSON kept from the last refresh supplies the extras that onClick passes on.
 */
package com.alverix.beling.module.common.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.be.utils.common.ParamsMap;
import com.be.utils.math.DecimalUtil;
import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.net.apihelper.WalletApiHelper;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

public class MyWalletActivity extends FullScreenActivity {
    /**
     * The fields are package-private and annotated so that the generated binder in this package
     * can assign them.
     */
    @BindView(R.id.tv_wallet_amount)
    TextView tvWalletAmount;
    @BindView(R.id.rl_withdraw_record)
    RelativeLayout rlFetchRecord;
    @BindView(R.id.tv_bind_alipay_account)
    TextView tvBindAccountInfo;
    @BindView(R.id.rl_bind_alipay)
    RelativeLayout rlBindAlipay;
    @BindView(R.id.rl_income_record)
    RelativeLayout rlIncomeRecord;
    @BindView(R.id.bt_withdraw)
    SuperButton btFetch;

    /**
     * Last Alipay account object from the wallet query; null before the first success or when the
     * query returns none.
     */
    private JSONObject mAccount;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTopBar("我的余额");
        // Binding happens after setTopBar, and the annotated fields stay null until this call
        // runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        showLoadingDialog();
        // The callback hides the loading dialog, then shows the formatted total and the account's
        // alipayCode, or the unbound placeholder when the account or its code is missing. A
        // failure shows only the message and leaves the previous values on screen.
        WalletApiHelper.queryWallet((isSuccess, response, msg) -> {
            dismissLoadingDialog();
            if (isSuccess) {
                tvWalletAmount.setText(DecimalUtil.format(response.getTotalAmount()));
                mAccount = response.getAlipayAccount();
                if (mAccount != null) {
                    String alipayCode = mAccount.getString("alipayCode");
                    if (notEmpty(alipayCode)) {
                        tvBindAccountInfo.setText(alipayCode);
                    } else {
                        tvBindAccountInfo.setText("未绑定支付宝账号");
                    }
                } else {
                    tvBindAccountInfo.setText("未绑定支付宝账号");
                }
            } else {
                showFailDialog(msg);
            }
        });
    }

    /**
     * Public because the binder's click listeners call it. mAccount is read once into account, so
     * all extras in one click come from the same refresh.
     */
    public void onClick(View view) {
        final JSONObject account = mAccount;
        switch (view.getId()) {
            case R.id.rl_withdraw_record:
                // Both record rows open WalletChangeRecordActivity and differ only by extra_type:
                // WALLET_WITHDRAW here and WALLET_INCOME for the income row.
                goToActivity(WalletChangeRecordActivity.class, map("extra_type", "WALLET_WITHDRAW"));
                break;
            case R.id.rl_bind_alipay:
                final ParamsMap params = map("extra_type", "WALLET_WITHDRAW");
                // An existing account passes its code and name so the binding screen starts filled
                // in; otherwise only extra_type is sent.
                if (account != null) {
                    params.add("extra_value", account.getString("alipayCode"));
                    params.add("extra_name", account.getString("name"));
                }
                goToActivity(EditAliPayAccountActivity.class, params);
                break;
            case R.id.rl_income_record:
                goToActivity(WalletChangeRecordActivity.class, map("extra_type", "WALLET_INCOME"));
                break;
            case R.id.bt_withdraw:
                // The amount sent is the displayed text as formatted by refresh, and the account
                // code goes under extra_name.
                final ParamsMap paramsMap = map("extra_value", tvWalletAmount.getText().toString());
                if (account != null) {
                    paramsMap.add("extra_name", account.getString("alipayCode"));
                }
                goToActivity(WithdrawActivity.class, paramsMap);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }
}
