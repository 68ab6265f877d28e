/*
 * Checkout screen that lists two hard-coded payment methods in a vertical RecyclerView and wires
 * up the pay button. initData builds the list; initView finds the views, binds the click and
 * attaches the adapter.
 */
package com.alverix.beling.view.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.common.model.Payment;
import com.alverix.beling.utils.RecycleViewUtil;
import com.alverix.beling.view.adapter.PaymentAdapter;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

import java.util.ArrayList;
import java.util.List;

public class PayActivity extends FullScreenActivity {
    private SuperButton btPay;
    private RecyclerView rvPayment;
    private TextView tvCountDown;
    private TextView tvPrice;
    private List<Payment> mListPayment;
    private PaymentAdapter mAdapterPayment;
    private String mOrderNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initData() {
        // 模拟数据
        mListPayment=new ArrayList<>();
        // Each entry sets only a display name and an icon resource.
        Payment paymentAliPay=new Payment();
        paymentAliPay.name="支付宝";
        paymentAliPay.icon_res_id= R.mipmap.ic_alipay;
        mListPayment.add(paymentAliPay);
        Payment paymentWXPay=new Payment();
        paymentWXPay.icon_res_id= R.mipmap.ic_wechat;
        paymentWXPay.name="微信";
        mListPayment.add(paymentWXPay);
    }

    @Override
    protected void initView() {
        setTopBar("收银台");
        rvPayment = findViewById(R.id.rv_payment);
        tvCountDown = findViewById(R.id.tv_count_down);
        tvPrice = findViewById(R.id.tv_price);
        btPay = findViewById(R.id.bt_pay);

        bindClickListener(R.id.bt_pay, view -> pay());

        setupAdapter();
    }

    private void pay() {
        // Paying needs an order number. An empty one shows an error dialog and stops here.
        if (isEmpty(mOrderNo)) {
            showFailDialog("错误的订单号");
            return;
        }
        showLoadingDialog("请稍后...");
        // The button is disabled after the loading dialog appears, so further taps cannot enter
        // pay again.
        btPay.setEnabled(false);
    }

    private void setupAdapter() {
        // The adapter takes mListPayment from initData, so that list must already be built when
        // initView runs.
        mAdapterPayment=new PaymentAdapter(this, mListPayment);
        rvPayment.setAdapter(mAdapterPayment);
        rvPayment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecycleViewUtil.addDecoration(rvPayment, 0, 0, 0, 2);
    }
}
