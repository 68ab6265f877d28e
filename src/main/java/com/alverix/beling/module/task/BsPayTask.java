/*
 * Chooses a payment method by pay type and runs the matching AliPayTask or WalletPayTask inside
 * this task's exec. The delegate's ok is forwarded to this task's own ok. A pay type of 0 is
 * reported as an invalid method before any delegate is chosen.
 */
package com.alverix.beling.module.task;

import android.app.Activity;

import com.be.utils.task.Task;

public abstract class BsPayTask extends Task {
    public static final int PAY_TYPE_ALIPAY = 1;
    public static final int PAY_TYPE_WALLET = 2;
    private final Activity mActivity;
    private final int mPayType;
    private int mOrderType;
    private String mOrderNo;

    private PayTask mTaskPay;

    public BsPayTask(Activity activity, int orderType, int payType, String orderNo) {
        mOrderNo = orderNo;
        mOrderType = orderType;
        mPayType = payType;
        mActivity = activity;
    }

    @Override
    public void exec() throws Exception {
        if (mPayType == 0) {
            error("错误的支付方式");
        }

        int orderType = mOrderType;
        String orderNo = mOrderNo;
        // PAY_TYPE_ALIPAY is 1 and PAY_TYPE_WALLET is 2.
        if (mPayType == PAY_TYPE_ALIPAY) {
            mTaskPay = new AliPayTask(mActivity, orderType, orderNo) {
                @Override
                public void ok(String orderNo) {
                    BsPayTask.this.ok(orderNo);
                }
            };
        } else if (mPayType == PAY_TYPE_WALLET) {
            mTaskPay = new WalletPayTask(orderType, orderNo) {
                @Override
                public void ok(String orderNo) {
                    BsPayTask.this.ok(orderNo);
                }
            };
        }
        // The delegate's exec runs on this same thread, so its network request and SDK payment
        // block here. Its ok reaches this ok on the main thread.
        mTaskPay.exec();
    }

    public abstract void ok(String orderNo);
}
